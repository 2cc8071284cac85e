/*
 * Reports a failed request to the ImageRequester's callback as a Message whose what is 500, with
 * no payload and no error detail.
 */
package com.welnorex.weather.net;

import android.os.Message;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.welnorex.weather.Mtq_Application;

final class VolleyErrorListener implements Response.ErrorListener {
	final ImageRequester tools;

	VolleyErrorListener(ImageRequester tools) {
		this.tools = tools;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		String str = "volleyTools--Image??：" + error.toString();
		Mtq_Application.syncPoint();
		Message msg = new Message();
		msg.what = 500;
		// With no callback set, the failure is dropped.
		if(tools.listener != null) {
			tools.listener.getRequestData(msg);
		}

	}
}
