package com.welnorex.weather.mtq.usercenter;

import android.os.Handler;
import android.os.Message;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;

import java.util.HashMap;

final class DredgeRequestHandler extends Handler {
	final User_Vip_Dredge_Activity activity;

	DredgeRequestHandler(User_Vip_Dredge_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 产品时长列表
		case 200:
			activity.products = WeatherDataParser.parseProductList(msg.obj.toString());
			User_Vip_Dredge_Activity.showProducts(activity);
			break;
		// 下单成功，调起银联支付
		case 666:
			HashMap payParams = WeatherDataParser.parsePayOrder(msg.obj.toString());
			String tn = (String) payParams.get("prirsakey");
			if (tn == null || tn.equals("")) {
				new MyToast(activity.context, "订单生成失败", 500);
			} else {
				User_Vip_Dredge_Activity.startPay(activity, tn, "01");
			}
			break;
		// 无需支付，升级成功后刷新用户信息
		case 777:
			Mtq_Application.requestVersion(activity.resultHandler, 1111);
			break;
		}
	}
}
