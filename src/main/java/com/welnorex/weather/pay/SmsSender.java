/*
 * Sends a billing text message as soon as it is constructed and reports the outcome through the
 * given handler. It first registers a SmsResultReceiver for "SENT_SMS_ACTION", then splits the
 * text with SmsManager.divideMessage and sends every part with the same PendingIntent. No delivery
 * intent is passed, so the result reflects hand-off to the network only.
 */
package com.welnorex.weather.pay;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.telephony.SmsManager;

import com.welnorex.weather.Mtq_Application;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 短信发送器
 * 用于发送计费短信
 * @Title SmsSender.java
 * 
 */
public final class SmsSender {
	private Context context;
	Handler handler;

	public SmsSender(Context cx, Handler h, String addr, String text) {
		super();
		context = cx;
		handler = h;
		sendSms(addr, text);
	}

	/**
	 * 发送短信
	 */
	private void sendSms(String addr, String text) {
		Intent sentIntent = new Intent("SENT_SMS_ACTION");
		// Request code 0 with no flags gives each part the same PendingIntent, so a result cannot
		// be matched to a particular part.
		PendingIntent sentPI = PendingIntent.getBroadcast(context.getApplicationContext(), 0, sentIntent, 0);
		Mtq_Application.syncPoint();

		// 注册广播接收
		BroadcastReceiver sendMessage = new SmsResultReceiver(this);
		// Registered before any part is sent, so the first sent broadcast cannot arrive before a
		// receiver is listening.
		context.registerReceiver(sendMessage, new IntentFilter("SENT_SMS_ACTION"));
		SmsManager smsManager = SmsManager.getDefault();
		// A text longer than one SMS comes back as several parts, and each is sent to the same
		// address.
		ArrayList<String> contentList = smsManager.divideMessage(text);
		Iterator<String> iterator = contentList.iterator();
		while (iterator.hasNext()) {
			String content = iterator.next();
			smsManager.sendTextMessage(addr, null, content, sentPI, null);
		}
	}

}
