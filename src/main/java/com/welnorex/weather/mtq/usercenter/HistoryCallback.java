package com.welnorex.weather.mtq.usercenter;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.model.KeywordItem;
import com.welnorex.weather.net.RequestCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录请求结果：12291 有记录，12290 无记录（含 901），12292 请求失败
 */
final class HistoryCallback implements RequestCallback {
	final User_TradeHistory_Activity activity;

	HistoryCallback(User_TradeHistory_Activity activity) {
		this.activity = activity;
	}

	/**
	 * 解析账单："data" 数组，每条记录的 "data"（内容）和 "time"（yyyyMMddHHmmss）
	 */
	static List parseBills(String json) {
		List list = new ArrayList();
		try {
			JSONObject object = new JSONObject(json);
			if (object.has("data")) {
				JSONArray data = object.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject item = data.getJSONObject(i);
					KeywordItem bill = new KeywordItem();
					bill.setData(item.optString("data"));
					bill.setTime(item.optString("time"));
					list.add(bill);
				}
			}
		} catch (Exception e) {
		}
		return list;
	}

	@Override
	public final void getRequestData(Message msg) {
		Mtq_Application.dismissLoading();
		Message handlerMsg = new Message();
		switch (msg.what) {
		case 200:
			activity.records = parseBills(msg.obj.toString());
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
