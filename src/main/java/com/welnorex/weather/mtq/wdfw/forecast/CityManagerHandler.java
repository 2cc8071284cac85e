/*
 * Applies a server reply to one entry of the shared cities list. For message 200 it reads the "yb"
 * string from the JSON text in obj and stores it with setMoonrise on the entry at index arg1.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.os.Handler;
import android.os.Message;

import com.welnorex.tools.AppUtils;

import org.json.JSONObject;

final class CityManagerHandler extends Handler
{
	final CityManagerActivity activity;

	CityManagerHandler(CityManagerActivity activity)
	{
		this.activity = activity;
	}

	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
			case 200:
				try
				{
					String str = AppUtils.getJsonString(new JSONObject(message.obj.toString()), "yb");
					TQZL_SZ_Details_Activity.cities.get(message.arg1).setMoonrise(str);
				}
				catch (Exception e)
				{}
				// A parsing failure is ignored, and the adapter is refreshed either way.
				this.activity.adapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}
}
