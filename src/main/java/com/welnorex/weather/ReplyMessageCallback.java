/*
 * Relays a network reply to a handler. It dismisses the loading indicator, then posts a new
 * Message with the configured code and the reply's obj, whatever the status.
 */
package com.welnorex.weather;

import android.os.Handler;
import android.os.Message;

import com.welnorex.weather.net.RequestCallback;

final class ReplyMessageCallback implements RequestCallback{
	final int what;
	final Handler handler;
	ReplyMessageCallback(int what, Handler handler){
		this.what = what;
		this.handler = handler;
	}
	@Override
	public final void getRequestData(Message msg) {
		Mtq_Application.dismissLoading();
		Message copymsg = null;
		switch (msg.what) {
		case 200:
			copymsg = new Message();
			copymsg.what = what;
			copymsg.obj = msg.obj;
			// Both branches forward the same way, so the receiver gets the same what on success
			// and failure and must inspect obj itself.
			this.handler.sendMessage(copymsg);
			break;
		default:
			copymsg = new Message();
			copymsg.what = what;
			copymsg.obj = msg.obj;
			this.handler.sendMessage(copymsg);
			break;
		}
	}
}
