package com.welnorex.weather.mtq.usercenter;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

/**
 * 交易记录请求结果：12291 有记录，12290 无记录（含 901），12292 请求失败。账单与站内消息同一格式（"data" 数组）。
 */
final class HistoryCallback implements RequestCallback {
	final User_TradeHistory_Activity activity;

	HistoryCallback(User_TradeHistory_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void getRequestData(Message msg) {
		Mtq_Application.dismissLoading();
		Message handlerMsg = new Message();
		switch (msg.what) {
		case 200:
			activity.records = WeatherDataParser.parseStationMessages(msg.obj.toString());
			handlerMsg.what = activity.records.size() == 0 ? 12290 : 12291;
			activity.handler.sendMessage(handlerMsg);
			break;
		// 查询数据为空
		case 901:
			handlerMsg.what = 12290;
			activity.handler.sendMessage(handlerMsg);
			break;
		default:
			handlerMsg.what = 12292;
			activity.handler.sendMessage(handlerMsg);
			break;
		}
	}
}
