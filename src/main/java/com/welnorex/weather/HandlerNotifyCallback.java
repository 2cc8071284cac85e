/*
 * Handles a network reply. On status 200 it parses the body as user info, then sends the supplied
 * handler an empty message with the fixed code. Other statuses are ignored.
 */
package com.welnorex.weather;

import android.os.Handler;
import android.os.Message;

import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

final class HandlerNotifyCallback implements RequestCallback{

	final Handler handler;
	final int what;
	HandlerNotifyCallback(Handler handler, int what){
		this.handler = handler;
		this.what = what;
	}
	@Override
	public final void getRequestData(Message msg) {
		switch (msg.what) {
		case 200:
			WeatherDataParser.parseUserInfo(msg.obj.toString());
			// A null handler still lets the parse run, just with no notification.
			if (this.handler != null)
				this.handler.sendEmptyMessage(what);
			break;
		default:
			break;
		}
	}
	
}
