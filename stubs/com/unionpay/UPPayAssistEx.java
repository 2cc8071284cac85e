// Stand-in for the UnionPay SDK's launcher (billing). The payment plugin is not installed here: startPayByJAR starts
// nothing and answers -1, so no payment is made and the order stays unpaid.
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {

	public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
			String orderInfo, String mode) {
		return -1;
	}
}
