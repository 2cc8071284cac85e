/*
 * Handles the response of the city-list request made for TQBX_Buy_Ctiy_Activity_new. On a 200
 * result it parses the body into the activity's cities list and posts what 200 or 0 to the
 * activity's handler, depending on whether any city came back. On any other code it hides the
 * list, shows the content layout with a fixed tip text and dismisses the loading dialog.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.os.Message;
import android.view.View;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

final class BuyCityResponseHandler implements RequestCallback {
	final TQBX_Buy_Ctiy_Activity_new activity;

	BuyCityResponseHandler(TQBX_Buy_Ctiy_Activity_new activity2) {
		activity = activity2;
	}

	@Override
	public final void getRequestData(Message message) {
		// message.what carries the response status, and only 200 counts as success.
		switch (message.what) {
		case 200:
			activity.cities = WeatherDataParser.parseScenics(message.obj.toString());
			if (activity.cities.size() > 0) {
				// A new Message goes to the activity's handler: what 200 for a non-empty list, 0
				// for an empty one.
				Message message1 = new Message();
				message1.what = 200;
				activity.handler.sendMessage(message1);
			} else {
				Message message1 = new Message();
				message1.what = 0;
				activity.handler.sendMessage(message1);
			}
			break;
		default:
			activity.cityListView.setVisibility(View.GONE);
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.tipsTextView.setText("\u52A0\u8F7D\u5931\u8D25");
			Mtq_Application.dismissLoading();
			break;
		}
	}
}
