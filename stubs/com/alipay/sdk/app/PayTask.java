// Stand-in for the Alipay SDK's payment task (billing). No payment can be made here: pay() answers at once with a
// failed payment (resultStatus 4000), so the app takes its unpaid path.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={4000};memo={};result={}";
	}
}
