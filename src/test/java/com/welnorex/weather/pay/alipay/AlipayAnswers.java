package com.welnorex.weather.pay.alipay;

import android.os.Message;

/**
 * Test code standing in for Alipay's answer: hands the app's own pay-result handler of a payment the
 * answer a paid order gets. Only tests set a payment to paid; the billing stand-in answers unpaid.
 */
public final class AlipayAnswers {

	private AlipayAnswers() {
	}

	public static void answerPaid(PayManager payment) {
		Message message = new Message();
		message.what = 1;
		message.obj = "resultStatus={9000};memo={};result={}";
		payment.callbackHandler.sendMessage(message);
	}
}
