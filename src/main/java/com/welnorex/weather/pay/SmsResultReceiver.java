/*
 * Receives the sent-status broadcast for a billing SMS and unregisters itself on the first one. It
 * reports 20000 to the sender's handler for Activity.RESULT_OK and 20001 for any other result
 * code.
 */
package com.welnorex.weather.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import com.welnorex.weather.Mtq_Application;

/** 短信结果接收器 */
final class SmsResultReceiver extends BroadcastReceiver {
	final SmsSender sender;

	SmsResultReceiver(SmsSender smsSender) {
		super();
		sender = smsSender;
	}

	@Override
	public final void onReceive(Context arg0, Intent arg1) {
		String s = "@@@mySendMessage:" + getResultCode();
		Mtq_Application.syncPoint();
		// Unregistering on the first broadcast means that, for a text split into several parts,
		// later sent reports never reach this receiver.
		arg0.unregisterReceiver(this);
		// The listed error codes send 20001 just like default; they are named separately but
		// behave the same.
		switch (getResultCode()) {
		case Activity.RESULT_OK:
			sender.handler.sendEmptyMessage(20000);
			break;
		case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
			sender.handler.sendEmptyMessage(20001);
			break;
		case SmsManager.RESULT_ERROR_RADIO_OFF:
			sender.handler.sendEmptyMessage(20001);
			break;
		case SmsManager.RESULT_ERROR_NULL_PDU:
			sender.handler.sendEmptyMessage(20001);
			break;
		default:
			sender.handler.sendEmptyMessage(20001);
			break;
		}
	}
}
