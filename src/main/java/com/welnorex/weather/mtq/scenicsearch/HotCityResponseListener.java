/*
 * Handles the hot-city reply requested when the find-city page opens. A 200 reply is parsed, its
 * HOTCITYLIST entries are stored in hotCityList, and code 8192 shows the grid. An empty result, a
 * bad list or any other status posts 8193, which only hides the hot-city section.
 */
package com.welnorex.weather.mtq.scenicsearch;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

import java.util.ArrayList;

final class HotCityResponseListener
	implements RequestCallback
{

	HotCityResponseListener(TQS_FindCityActivity tqs_findcityactivity)
	{
		activity = tqs_findcityactivity;
	}

	@Override
	public final void getRequestData(Message message)
	{	
		try {
			// Closes the dialog opened in onCreate before anything that can throw.
			Mtq_Application.dismissLoading();
			int nCode = message.what;

			String strLog = "天气搜热门城市返回值result：" + nCode + "---" + message.obj.toString();
			Mtq_Application.syncPoint();
			switch (nCode) {

			case 200:
				activity.hotCityResult = WeatherDataParser.parseHotCities(message.obj.toString());
				if (activity.hotCityResult == null || activity.hotCityResult.size() == 0) {
					Message msg1 = new Message();
					msg1.what = 8193; //隐藏热门城市列表
					activity.messageHandler.sendMessage(msg1);
					break;
				}
				try {
					// The city search reply is read with the same parser and key.
					activity.hotCityList = (ArrayList) activity.hotCityResult.get("HOTCITYLIST");
					if (activity.hotCityList != null && activity.hotCityList.size() != 0) {
						//正常样式
						Message msg2 = new Message();
						msg2.what = 8192; //展示热门城市列表
						activity.messageHandler.sendMessage(msg2);
						break;
					}
					Message msg3 = new Message();
					msg3.what = 8193;
					activity.messageHandler.sendMessage(msg3);
				} catch (Exception e2) {

					Message msg = new Message();
					msg.what = 8193;
					activity.messageHandler.sendMessage(msg);
				}
				break;
			default:
				Message msg5 = new Message();
				msg5.what = 8193;
				activity.messageHandler.sendMessage(msg5);
				break;

			}
		} catch (Exception e) {
			// A null reply body lands here and posts nothing, so the section keeps its current
			// visibility.
			Mtq_Application.syncPoint();
		}
		
	}

	final TQS_FindCityActivity activity;
}
