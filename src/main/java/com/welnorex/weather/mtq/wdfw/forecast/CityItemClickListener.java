/*
 * Handles a tap on the city picker grid. It reads the tapped row's cityCode and city name and
 * rejects a code already in the static TQZL_SZ_Details_Activity.cities list. Otherwise it appends
 * a WeatherSummary, marks the row in selectedFlags and refreshes the adapter.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.view.View;
import android.widget.AdapterView;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.model.WeatherSummary;

import java.util.HashMap;

final class CityItemClickListener implements AdapterView.OnItemClickListener
{
	final SelectCityActivity activity;

	CityItemClickListener(SelectCityActivity activity)
	{
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		String[] cityInfo = new String[2];
		cityInfo[0] = ((HashMap)this.activity.cityList.get(position)).get("cityCode").toString();
		cityInfo[1] = ((HashMap)this.activity.cityList.get(position)).get("city").toString();
		// The size check runs before the add, so a list holding 8 entries still accepts one more.
		// That caps it at nine, inside the ten labels the details page draws.
		if (TQZL_SZ_Details_Activity.cities.size() <= 8)
		{
			for (int i = 0; i < TQZL_SZ_Details_Activity.cities.size(); i++)
			{
				// A duplicate is found by comparing the city code with getTitle, because the title
				// is where the code is stored below.
				if (cityInfo[0].equals(TQZL_SZ_Details_Activity.cities.get(i).getTitle()))
				{
					new MyToast(this.activity.context, "已经添加" + cityInfo[1], 500);
					return;
				}
			}
			WeatherSummary summary = new WeatherSummary();
			summary.setTitle(cityInfo[0]);
			summary.setSubtitle(cityInfo[1]);
			TQZL_SZ_Details_Activity.cities.add(summary);
			new MyToast(this.activity.context, "添加" + cityInfo[1], 500);
			this.activity.selectedFlags[position] = true;
			this.activity.cityAdapter.notifyDataSetChanged();
		}
		else
		{
			new MyToast(this.activity.context, "最多添加9个城市", 500);
		}
	}
}
