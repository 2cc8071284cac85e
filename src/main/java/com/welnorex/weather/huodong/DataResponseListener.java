/*
 * Receives the list request result and hides the loading indicator. It then forwards a new message
 * to the list screen's handler: 200 after parsing the body into huodongs, and 12291 for any other
 * code.
 */
package com.welnorex.weather.huodong;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

final class DataResponseListener implements RequestCallback {
	final Huodong_ListActivity activity;
    DataResponseListener(Huodong_ListActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void getRequestData(Message msg) {
		Mtq_Application.dismissLoading();
		Message message = new Message();
		switch (msg.what) {
		case 200:
			message.what = 200;
			// The parsed list is stored before the 200 message is sent, so ListMessageHandler
			// finds it already filled.
			activity.huodongs=WeatherDataParser.parseTopicList(msg.obj.toString());
			activity.handler.sendMessage(message);
			break;
		default:
			message.what = 12291;
			activity.handler.sendMessage(message);
			break;
		}
	}
	
}
