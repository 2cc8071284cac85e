/*
 * Handles the reply to a city-name search and reports the outcome to the activity's handler as one
 * code. It posts 8194 when there are results, 8195 when the reply parses to nothing and 8196 for
 * any status other than 200. Results are stored in searchResult and searchCityList before the list
 * is shown.
 */
package com.welnorex.weather.mtq.scenicsearch;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

import java.util.ArrayList;

final class CitySearchResponseListener
	implements RequestCallback
{

	CitySearchResponseListener(TQS_FindCityActivity tqs_findcityactivity)
	{
		activity = tqs_findcityactivity;
	}

	@Override
	public final void getRequestData(Message message)
	{
		
		try {
			// Dismissed first, so the loading dialog opened by searchCity closes even if reading
			// the reply throws.
			Mtq_Application.dismissLoading();

			int nCode = message.what;

			String strLog = "天气搜搜索城市返回值result：" + nCode + "---" + message.obj.toString();
			Mtq_Application.syncPoint();
			switch (nCode) {

			default:
				Message msg = new Message();
				msg.what = 8196; // 网络错误
				activity.messageHandler.sendMessage(msg);
				break;

			case 200: 
				activity.searchResult = WeatherDataParser.parseHotCities(message.obj.toString());
				if (activity.searchResult == null || activity.searchResult.size() == 0) {
					Message msg1 = new Message();
					msg1.what = 8195; //城市列表为空（搜索）
					activity.messageHandler.sendMessage(msg1);
					break;
				}
				try {
					// Another type under this key throws and is treated as empty.
					activity.searchCityList = (ArrayList) activity.searchResult.get("HOTCITYLIST");
					if (activity.searchCityList != null && activity.searchCityList.size() != 0) {
						//正常样式
						Message msg2 = new Message();
						msg2.what = 8194; //展示城市列表（搜索）
						activity.messageHandler.sendMessage(msg2);
						break;
					}
					Message msg3 = new Message();
					msg3.what = 8195;
					activity.messageHandler.sendMessage(msg3);
				} catch (Exception e2) {

					Message msg4 = new Message();
					msg4.what = 8195;
					activity.messageHandler.sendMessage(msg4);
				}
				break;
			
			}
		} catch (Exception e) {
			Mtq_Application.syncPoint();
		}
		
	}

	final TQS_FindCityActivity activity;
}
