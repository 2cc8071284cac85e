/*
 * Receives a network result for User_Information_Activity and closes the global loading dialog. On
 * status 200 it reposts the response body to the activity's handler under the code given at
 * construction, so one class can serve several requests.
 */
package com.welnorex.weather.mtq.usercenter;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

final class ForwardingRequestCallback implements RequestCallback {
	
	final User_Information_Activity activity;
	/**
	 * Becomes message.what of the forwarded success message.
	 */
	final int requestCode;
	
	ForwardingRequestCallback(User_Information_Activity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}
	
	@Override
	public final void getRequestData(Message msg) {
		// Dismissed before the status check, so the loading dialog also closes on failure.
		Mtq_Application.dismissLoading();
		
		switch (msg.what) {
		case 200:
			Message message = new Message();
			message.what = requestCode;
			message.obj = msg.obj;
			activity.handler.sendMessage(message);
			break;
		// Other statuses are dropped without notifying the activity.
		default:
			break;
		}
	}
}
