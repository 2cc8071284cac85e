/*
 * Receives the result of the warning list request, hides the loading indicator and notifies the
 * WarnActivity's uiHandler.
 */
package com.welnorex.weather.mtq.forecast;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

//预警数据请求回调
final class WarnDataCallback implements RequestCallback
{
	final WarnActivity activity;

	WarnDataCallback(final WarnActivity activity)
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
			// On 200 the body is parsed into activity.warnList first, because the adapter that
			// WarnHandler creates reads that field.
			case 200:
				activity.warnList = WeatherDataParser.parseWarnInfoList(msg.obj.toString());
				activity.uiHandler.sendEmptyMessage(200);
				break;
			// Other codes send a blank Message with what 0, which WarnHandler ignores.
			default:
				activity.uiHandler.sendMessage(message);
				break;
		}
	}

}
