// Stand-in for the WeChat SDK's factory (billing). WeChat is not installed here: the handle it gives registers
// nothing and sends no request (both answer false), so no payment is made and every order stays unpaid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return false;
			}

			@Override
			public boolean sendReq(PayReq req) {
				return false;
			}
		};
	}
}
