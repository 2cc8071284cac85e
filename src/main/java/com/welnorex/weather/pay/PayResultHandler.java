/*
 * Handles, on the activity's thread, the server replies that PayRequestCallback routes in, keyed
 * by the code each request used. Code 200 carries the product list: the handler records which pay
 * types are offered and at which index, then enables or greys out each method's check box and
 * icon. Code 555 carries an order: according to the activity's payType it stores order fields in
 * PayConfig and starts SMS billing, the Alipay manager, a WeChat pay request or the UnionPay
 * plugin. Code 202 chains a version request whose reply, code 1111, starts a city reload.
 */
package com.welnorex.weather.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.model.ExtraCodeInfo;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.pay.alipay.PayManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * 支付请求结果处理器
 * 
 * @Title PayResultHandler.java
 * 
 */
final class PayResultHandler extends Handler {
	final Vip_service_Activity activity;

	PayResultHandler(Vip_service_Activity activity2) {
		super();
		activity = activity2;
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		case 200: // get products list from server success

			// The reply text is parsed into ExtraCodeInfo entries; a null or empty list leaves all
			// four flags false, so every method is shown disabled.
			activity.products = WeatherDataParser.parseCodeInfos(msg.obj.toString());
			/** 根据计费点类型确定可用的支付方式 **/
			if (activity.products != null && activity.products.size() != 0) {
				// When two entries share a type, the later index wins, because each match
				// overwrites the stored index.
				for (int i = 0; i < activity.products.size(); i++) {
					// A type "1" entry counts only when the launching intent passed spPay as "1";
					// spPay must be non-null whenever such an entry is present.
					if (((ExtraCodeInfo) activity.products.get(i)).getType().equals("1") && activity.spPay.equals("1")) {
						activity.hasSpPay = true;
						activity.spIndex = i;
					}
					if (((ExtraCodeInfo) activity.products.get(i)).getType().equals("2")) {
						activity.hasAlipay = true;
						activity.alipayIndex = i;
					}
					if (((ExtraCodeInfo) activity.products.get(i)).getType().equals("3")) {
						activity.hasWeixin = true;
						activity.wxIndex = i;
					}
					if (((ExtraCodeInfo) activity.products.get(i)).getType().equals("4")) {
						activity.hasUnionPay = true;
						activity.unionPayIndex = i;
					}
				}
			}
			/** 微信支付和图标切换 **/
			if (activity.hasWeixin) {
				// Enabled methods get the shared click listener on their icon; the disabled branch
				// only changes the drawables and turns off clicking on the check box.
				activity.wxCheck.setButtonDrawable(R.drawable.qqfw_checkbox);
				activity.wxCheck.setClickable(true);
				activity.wxIcon.setBackgroundResource(R.drawable.pay_wx_icon);
				activity.wxIcon.setOnClickListener(activity.clickListener);
			} else {
				activity.wxCheck.setButtonDrawable(R.drawable.cannot_check);
				activity.wxCheck.setClickable(false);
				activity.wxIcon.setBackgroundResource(R.drawable.pay_wx_icon_no);
			}
			/** 支付宝支付和图标切换 **/
			if (activity.hasAlipay) {
				activity.alipayCheck.setButtonDrawable(R.drawable.qqfw_checkbox);
				activity.alipayCheck.setClickable(true);
				activity.alipayIcon.setBackgroundResource(R.drawable.pay_zfb_icon);
				activity.alipayIcon.setOnClickListener(activity.clickListener);
			} else {
				activity.alipayCheck.setButtonDrawable(R.drawable.cannot_check);
				activity.alipayCheck.setClickable(false);
				activity.alipayIcon.setBackgroundResource(R.drawable.pay_zfb_icon_no);
			}
			/** SP直扣处理 **/
			if (activity.hasSpPay) {
				activity.spCheck.setButtonDrawable(R.drawable.qqfw_checkbox);
				activity.spCheck.setClickable(true);
				activity.spIcon.setBackgroundResource(R.drawable.pay_sp_icon);
				activity.spIcon.setOnClickListener(activity.clickListener);
			} else {
				activity.spCheck.setButtonDrawable(R.drawable.cannot_check);
				activity.spCheck.setClickable(false);
				activity.spIcon.setBackgroundResource(R.drawable.pay_sp_icon_no);
			}
			/** 银联支付和图标切换 **/
			if (activity.hasUnionPay) {
				activity.unionPayCheck.setButtonDrawable(R.drawable.qqfw_checkbox);
				activity.unionPayCheck.setClickable(true);
				activity.unionPayIcon.setBackgroundResource(R.drawable.pay_yl_icon);
				activity.unionPayIcon.setOnClickListener(activity.clickListener);
			} else {
				activity.unionPayCheck.setButtonDrawable(R.drawable.cannot_check);
				activity.unionPayCheck.setClickable(false);
				activity.unionPayIcon.setBackgroundResource(R.drawable.pay_yl_icon_no);
			}
			break;
		case 555:
			// The order reply is parsed into a map of named fields, and each branch below reads
			// the fields its pay type uses.
			HashMap payParams = WeatherDataParser.parsePayOrder(msg.obj.toString());
			/** SP直扣 **/
			if (activity.payType == 1) {
				PayConfig.paySecret = (String) payParams.get("prirsakey");
				PayConfig.payContent = (String) payParams.get("pubapaykey");
				PayConfig.comboOrderId = (String) payParams.get("comboorderId");
				// "prirsakey" is passed as the SMS destination and "pubapaykey" as its text;
				// SmsSender sends at construction, and its outcome reaches smsHandler as 20000 or
				// 20001.
				new SmsSender(activity.context, activity.smsHandler, PayConfig.paySecret, PayConfig.payContent);
			}
			/** 支付宝 */
			if (activity.payType == 2) {
				PayConfig.payUrl = (String) payParams.get("url");
				PayConfig.payPublicKey = (String) payParams.get("pubapaykey");
				PayConfig.comboOrderId = (String) payParams.get("comboorderId");
				// Constructed only after the PayConfig fields above have been filled from this
				// reply.
				new PayManager(activity.context, 1, activity.productId);
			}
			/** 微信支付 */
			if (activity.payType == 3) {
				activity.wxPayReq = new PayReq();
				PayConfig.comboOrderId = (String) payParams.get("comboorderId");
				PayConfig.payScene = "vip";
				// The pay request is filled field by field from the reply, the app id is
				// registered, and only then is the request sent.
				activity.wxApi = WXAPIFactory.createWXAPI(activity.context, null);
				activity.wxPayReq.appId = (String) payParams.get("appid");
				activity.wxPayReq.partnerId = (String) payParams.get("partnerId");
				activity.wxPayReq.prepayId = (String) payParams.get("prepayId");
				activity.wxPayReq.packageValue = (String) payParams.get("packageValue");
				activity.wxPayReq.nonceStr = (String) payParams.get("nonceStr");
				activity.wxPayReq.timeStamp = (String) payParams.get("timeStamp");
				activity.wxPayReq.sign = (String) payParams.get("sign");
				activity.wxApi.registerApp((String) payParams.get("appid"));
				activity.wxApi.sendReq(activity.wxPayReq);

			}
			/** 银联支付 */
			if (activity.payType == 4) {
				try {
					PayConfig.paySecret = (String) payParams.get("prirsakey");
					PayConfig.comboOrderId = (String) payParams.get("comboorderId");
					// A missing or empty "prirsakey" means there is no transaction number, so a
					// toast is shown instead of launching UnionPay; any exception in this branch
					// also ends in a toast.
					if (payParams.get("prirsakey") == null || ((String) payParams.get("prirsakey")).equals("")) {
						new MyToast(activity.context, "", 500);
					} else {
						Vip_service_Activity.startUnionPay((Activity) activity.context, (String) payParams.get("prirsakey"), "01");
					}
				} catch (Exception e) {
					new MyToast(activity.context, "", 500);
				}
			}
			break;
		case 202:
			// Code 202 is the reply to the renewal request made after a payment; the version
			// request's reply returns to this handler as 1111.
			Mtq_Application.requestVersion(activity.payHandler, 1111);
			new MyToast(activity.context, "", 500);
			break;
		case 1111:
			// The reload's result goes to smsHandler, whose case 200 refreshes the membership type
			// and closes the page.
			Mtq_Application.loadUpCity(200, activity.smsHandler);
			break;
		}

	}
}
