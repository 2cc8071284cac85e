/*
 * Passes a successful response body to the ImageRequester's callback as a Message. what holds the
 * status parsed from the JSON, obj holds the raw string, and arg1 holds the requester's value when
 * useArg is set.
 */
package com.welnorex.weather.net;

import android.os.Message;

import com.android.volley.Response;
import com.welnorex.tools.MyToast;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;

final class VolleyResponseListener implements Response.Listener {
	final ImageRequester tools;

	VolleyResponseListener(ImageRequester tools) {
		this.tools = tools;
	}

	@Override
	public final void onResponse(Object o) {
		String Json = (String)o;
		Mtq_Application.syncPoint();
		Message msg = new Message();
		if(Json != null && Json.length() != 0) {
			msg.what = WeatherDataParser.getStatus(Json);
		} else {
			// An empty or null body gets code 802 without any parsing.
			msg.what = 802;
		}

		// The toast is built from the same status code the callback receives.
		if(tools.showToast) {
			new MyToast(tools.context, msg.what);
		}

		// Otherwise arg1 keeps the Message default of 0.
		if(tools.useArg) {
			msg.arg1 = tools.argValue;
		}

		msg.obj = Json;
		if(tools.listener != null) {
			tools.listener.getRequestData(msg);
		}

	}
}
