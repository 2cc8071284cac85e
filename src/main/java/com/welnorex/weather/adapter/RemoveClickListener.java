/*
 * Removes a city when its grid remove button is tapped. The position in the button tag selects a
 * WeatherSummary, whose title is used to delete its rows from the weather table.
 * CityGridAdapter.removeCity then drops its page, and the grid is redrawn.
 */
package com.welnorex.weather.adapter;

import android.view.View;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.database.DbTableUtils;
import com.welnorex.weather.model.WeatherSummary;
import com.welnorex.weather.mtq.forecast.WeatherFragment;

final class RemoveClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		int num = (Integer) v.getTag();
		// Nothing happens for the add tile, for a "1" entry, or when only one city is left; with
		// two cities, removing index 1 leaves index 0 locked.
		if (num < WeatherFragment.weatherInfoList.size()
				&& !"1".equals(((WeatherSummary) WeatherFragment.weatherInfoList
						.get(num)).getSunrise())
				&& WeatherFragment.weatherInfoList.size() != 1) {
			DbTableUtils.deleteRows(Mtq_Application.mainDatabase,
					Mtq_Application.weatherTable,
					Mtq_Application.weatherColumns[0],
					((WeatherSummary) WeatherFragment.weatherInfoList.get(num))
							.getTitle());
			CityGridAdapter.removeCity(num);
			owner.notifyDataSetChanged();
			Mtq_Application.executeTask();
		}
	}

	final CityGridAdapter owner;

	RemoveClickListener(CityGridAdapter cityGridAdapter1) {
		owner = cityGridAdapter1;
	}
}
