/*
 * Turns a request result into a handler message. Loading is dismissed for every result, but only
 * code 200 is forwarded to parent.handler, as message 602 carrying the same obj; other codes
 * trigger nothing further.
 */
package com.welnorex.weather.mtq.usercenter;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

final class EmailCodeCallback implements RequestCallback {

	final User_Email_BindingActivity parent;
	final int successWhat;

	EmailCodeCallback(User_Email_BindingActivity parent) {
		this.successWhat = 602;
		this.parent = parent;
	}

	@Override
	public final void getRequestData(Message msg) {
		Mtq_Application.dismissLoading();
		switch (msg.what) {
		case 200:
			Message msg2 = new Message();
			msg2.what = this.successWhat;
			msg2.obj = msg.obj;
			this.parent.handler.sendMessage(msg2);
			break;
		}
	}
}
