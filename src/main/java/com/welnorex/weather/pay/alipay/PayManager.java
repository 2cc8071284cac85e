/*
 * Starts an Alipay payment as soon as it is built and holds the state the handlers share: the
 * mode, the context, the request tag and a requester created on first use.
 */
package com.welnorex.weather.pay.alipay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.pay.PayConfig;

@SuppressLint({ "HandlerLeak", "ShowToast" })
public final class PayManager {

	/*
	 * 1: VIP package, 2: TQBX order, 3: Huodong_webview page
	 */
	int payMode;
	private double amount;
	private String product, orderInfo;

	ImageRequester requester;
	String[]tags = new String[]{"TONGZHI"};
	Context context;

	// This constructor leaves payMode at 0, which matches no mode case in PayCallbackHandler.
	public PayManager(Context p_context, double money, String psw, String device) {
		context = p_context;
		amount = money;
		orderInfo = psw;
		product = device;
		startPay();
	}
	public PayManager(Context p_context, int mode,String info) {
		context = p_context;
		orderInfo = info;
		payMode = mode;
		startPay();
	}

	private void startPay(){
		try {
			// The SDK receives PayConfig.payUrl as its order string.
			String isPayBoolean = PayConfig.payUrl;
			
			Mtq_Application.syncPoint();
			 new PayThread(this, isPayBoolean).start();
		} catch (Exception e) {
			e.printStackTrace();
			new MyToast(context, "", 0);
		}
	}

	// Field initializers run before either constructor body, so both handlers exist before
	// startPay posts to them; with no Looper given, they bind to the constructing thread.
	Handler payHandler = new PaySuccessHandler(this);
	Handler callbackHandler = new PayCallbackHandler(this);
}
