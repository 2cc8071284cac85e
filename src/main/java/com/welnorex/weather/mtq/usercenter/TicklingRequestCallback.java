/*
 * Closes the loading dialog for any reply. On status 200 it forwards the body to the activity's
 * handler as a fresh message 200; any other status is dropped and the screen stays open.
 */
package com.welnorex.weather.mtq.usercenter;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

final class TicklingRequestCallback implements RequestCallback {
	final User_Tickling_Activity activity;

	TicklingRequestCallback(User_Tickling_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void getRequestData(Message msg) {
		Mtq_Application.dismissLoading();
		switch (msg.what) {
		case 200:
			Message message = new Message();
			message.what = 200;
			message.obj = msg.obj;
			activity.handler.sendMessage(message);
			break;
		default:
			break;
		}
	}
}
