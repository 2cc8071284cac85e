/*
 * Handler that shows a MyToast for messages whose what is 200, using obj's text and arg1, and
 * ignores all other messages.
 */
package com.welnorex.weather;

import android.os.Handler;
import android.os.Message;

import com.welnorex.tools.MyToast;

final class ToastHandler extends Handler{
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			new MyToast(Mtq_Application.appContext, msg.obj.toString(), msg.arg1);
			break;
		default:
			break;
		}
	}
}
