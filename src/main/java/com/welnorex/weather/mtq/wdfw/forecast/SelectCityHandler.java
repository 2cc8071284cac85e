/*
 * Drives the city picker's grid from messages. Message 200 rebuilds the grid, and message 400
 * reloads hot cities from the HOT_CITY preference and then posts 200.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.os.Handler;
import android.os.Message;

import com.welnorex.tools.MyToast;

import java.util.ArrayList;

final class SelectCityHandler extends Handler
{
	final SelectCityActivity activity;

	SelectCityHandler(SelectCityActivity activity)
	{
		this.activity = activity;
	}

	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		switch (message.what)
		{
			case 200:
				SelectCityActivity.fillCityGrid(this.activity);
				break;
			case 400:
			{
				String str = this.activity.prefs.getString("HOT_CITY", "");
				// An empty stored string leaves nothing to parse, so a failure toast is shown and
				// the grid stays as it was.
				if (!str.equals(""))
				{
					this.activity.hotCityData = SelectCityActivity.parseHotCities(str);
					if ((this.activity.hotCityData != null) && (this.activity.hotCityData.size() != 0))
					{
						this.activity.hotCityList = ((ArrayList)this.activity.hotCityData.get("HOTCITYLIST"));
					}
					// 200 is posted even when parsing returns null or an empty map; in that case
					// hotCityList keeps its previous value.
					this.activity.handler.sendEmptyMessage(200);
					break;
				}
				new MyToast(this.activity, "更新失败", 0);
				break;
			}
		}
	}
}
