/*
 * Receives the result of the city list request, hides the loading indicator and hands the outcome
 * to the activity's uiHandler.
 */
package com.welnorex.weather.mtq.forecast;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

//城市列表数据请求回调
final class CityManagerDataCallback implements RequestCallback
{
	final Tqyb_CityManagerActivity activity;

	CityManagerDataCallback(final Tqyb_CityManagerActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void getRequestData(final Message msg)
	{
		Mtq_Application.dismissLoading();
		final Message message = new Message();
		switch(msg.what)
		{
			// On code 200 the body is parsed into activity.cityList before the handler is told, so
			// the handler reads the new list.
			case 200:
				activity.cityList = WeatherDataParser.parseCapitalForecast(msg.obj.toString());
				activity.uiHandler.sendEmptyMessage(200);
				break;
			// Any other code forwards a blank Message, whose what is 0.
			default:
				activity.uiHandler.sendMessage(message);
				break;
		}
	}

}
