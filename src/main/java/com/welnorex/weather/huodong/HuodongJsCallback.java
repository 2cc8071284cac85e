/*
 * Handles calls from the page's JavaScript bridge for the Huodong_webview activity. onPayRequest
 * first stores the latch and pay type on the activity. It then either starts an Alipay flow
 * through PayManager, or builds a WeChat PayReq from the JSON fields in payData and sends it
 * through the SDK. Static PayConfig fields keep the order id, and the pay URL or scene, for other
 * code to read. onOpenPage opens native insurance screens chosen by substrings of its first path
 * argument, each with a slide-in transition.
 */
package com.welnorex.weather.huodong;

import android.content.Intent;

import com.welnorex.tools.js.JsCallback;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.insurance.purchase.TQBX_Details_Activity;
import com.welnorex.weather.mtq.insurance.purchase.TQBX_ITEM_Activity;
import com.welnorex.weather.pay.PayConfig;
import com.welnorex.weather.pay.alipay.PayManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * js回调
 * 
 *
 */
final class HuodongJsCallback implements JsCallback {

	final Huodong_webview webview;

	@Override
	public final void onPayRequest(final String payType, final String payData, final String comboOrderId, CountDownLatch resultLatch) {
		// The latch and type are stored before any branch, so they are set even when payType
		// matches neither value or parsing throws.
		this.webview.resultLatch = resultLatch;
		this.webview.payType = payType;

		try {
			// equals is called on payType itself, so a null payType throws NullPointerException,
			// which the catch below absorbs.
			if (payType.equals("alipay")) {// 支付宝
				PayConfig.payUrl = payData;
				PayConfig.comboOrderId = comboOrderId;

				// Only the constructor call is made here; the object is not kept.
				new PayManager(this.webview, 3, comboOrderId);
			} else if (payType.equals("weixinpay")) {// 微信支付
				// payData must be a JSON object with the keys appid, partnerid, prepayid, package,
				// noncestr, timestamp and sign. A missing key makes getString throw, the catch
				// swallows the exception, and no request is sent.
				JSONObject json = new JSONObject(payData);

				PayReq wxRequest = new PayReq();

				PayConfig.comboOrderId = comboOrderId;
				PayConfig.payScene = "web";

				IWXAPI wxApi = WXAPIFactory.createWXAPI(this.webview, null);

				wxRequest.appId = json.getString("appid");
				wxRequest.partnerId = json.getString("partnerid");
				wxRequest.prepayId = json.getString("prepayid");
				wxRequest.packageValue = json.getString("package");
				wxRequest.nonceStr = json.getString("noncestr");
				wxRequest.timeStamp = json.getString("timestamp");
				wxRequest.sign = json.getString("sign");

				// The app is registered with the request's own appid before sendReq hands the
				// request to the SDK.
				wxApi.registerApp(json.getString("appid"));
				wxApi.sendReq(wxRequest);// 调起微信sdk 支付
			}
		} catch (Exception e) {
		}
	}

	@Override
	public final void onOpenPage(String... paths) {
		String paramStr = "" + (paths != null && paths.length > 0 ? paths[0] : null);
		Mtq_Application.syncPoint();
		// Null or empty paths end here, and nothing is opened.
		if (paths == null || paths.length <= 0) {
			return;
		}
		// These checks are separate ifs rather than else-if, so one path can start more than one
		// activity.
		if (paths[0].contains("TQBX_Details")) {
			Intent webIntent = new Intent(webview, TQBX_Details_Activity.class);
			webview.startActivity(webIntent);
			// Calling overridePendingTransition right after startActivity applies the slide-right
			// animation to this transition.
			webview.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		}
		if (paths[0].contains("")) {
			Intent webIntent = new Intent(webview, TQBX_ITEM_Activity.class);
			// An optional second path is passed on to the item screen as the dataJson extra.
			if (paths.length > 1) {
				webIntent.putExtra("dataJson", paths[1]);
			}
			webview.startActivity(webIntent);
			webview.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		}
		if (paths[0].contains("")) {
			Intent webIntent = new Intent(webview, TQBX_ITEM_Activity.class);
			webview.startActivity(webIntent);
			webview.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		}
	}

	HuodongJsCallback(Huodong_webview activity) {
		this.webview = activity;
	}

}
