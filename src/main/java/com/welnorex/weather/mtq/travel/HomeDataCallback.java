/*
 * Handles the travel home response. On code 200 it parses the body into the fragment's homeData,
 * copies the radar and city suggestion lists out of it, and then starts the ad request, which
 * later drives the display. Any other code only marks the home request as failed, for
 * parseAdData's failure count.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;

import java.util.ArrayList;

final class HomeDataCallback implements com.welnorex.weather.net.RequestCallback {
	final TravelHomeFragment home;

	HomeDataCallback(TravelHomeFragment fragment) {
		home = fragment;
	}

	@Override
	public final void getRequestData(Message data) {
		// Runs first, so the loading dialog opened by requestAroundScenicData closes whatever the
		// outcome.
		Mtq_Application.dismissLoading();
		try {
			int result = data.what;
			String scenicLog = "旅行家首页数据返回值result：" + result + "---"
					+ data.obj.toString();
			Mtq_Application.syncPoint();

			switch (result) {
			case 200:
				home.homeData = WeatherDataParser.parseTravelHome(data.obj
						.toString());
				Mtq_Application.syncPoint();
				if (home.homeData != null && home.homeData.size() != 0) {
					if (home.homeData.containsKey("radarSuggest")) {
						home.radarSuggests = (ArrayList) home.homeData
								.get("radarSuggest");
					} else {
						Mtq_Application.syncPoint();
					}
					if (home.homeData.containsKey("citySuggest")) {
						home.citySuggests = (ArrayList) home.homeData
								.get("citySuggest");
					} else {
						Mtq_Application.syncPoint();
					}

					home.requestBannerData();
				} else {
					Mtq_Application.syncPoint();
				}

				break;
			default:
				// 请求失败
				home.homeFailed = 1;
				break;
			}
		} catch (Exception e) {
			// A null body or a parse error lands here. Resetting isLoading lets onResume and
			// onHiddenChanged request again, and the posted code reaches an empty case in the
			// handler.
			home.isLoading = 0;
			Mtq_Application.syncPoint();
			home.messageHandler.sendEmptyMessage(msgNetworkError);
		}
	}

	private static final int msgNetworkError = 8195; // 数据返回成功
														// 但json解析失败！
}
