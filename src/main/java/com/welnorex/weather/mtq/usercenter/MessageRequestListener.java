package com.welnorex.weather.mtq.usercenter;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

/**
 * 站内消息请求结果：12292 有消息，12290 无消息（含 901），12291 请求失败
 */
final class MessageRequestListener implements RequestCallback {
	final User_message_Activity activity;

	MessageRequestListener(User_message_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void getRequestData(Message msg) {
		Mtq_Application.dismissLoading();
		Message handlerMsg = new Message();
		switch (msg.what) {
		case 200:
			activity.messages = WeatherDataParser.parseStationMessages(msg.obj.toString());
			if (activity.messages == null || activity.messages.size() == 0) {
				handlerMsg.what = 12290;
			} else {
				handlerMsg.what = 12292;
			}
			activity.handler.sendMessage(handlerMsg);
			break;
		// 查询数据为空
		case 901:
			handlerMsg.what = 12290;
			activity.handler.sendMessage(handlerMsg);
			break;
		default:
			handlerMsg.what = 12291;
			activity.handler.sendMessage(handlerMsg);
			break;
		}
	}
}
