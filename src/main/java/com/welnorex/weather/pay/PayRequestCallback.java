/*
 * Bridges the network layer's callback to the activity: it hides the loading dialog, then passes
 * only status-200 replies to payHandler. Each forwarded reply is retagged with the response code
 * the caller chose, so PayResultHandler can tell which request answered.
 */
package com.welnorex.weather.pay;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

/**
 * 支付请求回调函数
 * 
 * @Title PayRequestCallback.java
 * 
 */
final class PayRequestCallback implements RequestCallback {
	final int requestCode;
	final Vip_service_Activity activity;

	PayRequestCallback(Vip_service_Activity act, int code) {
		super();
		activity = act;
		requestCode = code;
	}

	@Override
	public final void getRequestData(Message msg) {
		// Runs for every status, so the loading dialog closes even when nothing is forwarded.
		Mtq_Application.dismissLoading();
		switch (msg.what) {
		case 200:
			// publish response msg to result handler
			Message successMsg = new Message();
			successMsg.what = requestCode;
			successMsg.obj = msg.obj;
			activity.payHandler.sendMessage(successMsg);
			break;
		}
	}
}
