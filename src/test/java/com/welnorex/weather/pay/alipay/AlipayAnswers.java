package com.welnorex.weather.pay.alipay;

import android.os.Message;

/**
 * Test code standing in for Alipay's answer: marks the order paid at the server (as the billing side would) and
 * hands the app's own pay-result handler of the payment the answer a paid order gets. Only tests set a payment to
 * paid; the billing stand-in answers unpaid.
 */
public final class AlipayAnswers {

	private AlipayAnswers() {
	}

	public static void answerPaid(PayManager payment) {
		server.PaidOrders.markPaid(com.welnorex.weather.pay.PayConfig.comboOrderId);
		Message message = new Message();
		message.what = 1;
		message.obj = "resultStatus={9000};memo={};result={}";
		payment.callbackHandler.sendMessage(message);
	}
}
