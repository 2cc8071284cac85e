/*
 * Lists cities, each given as a HashMap of strings, showing a weather icon, weather name, city
 * name and high and low temperatures. When dayOrNight is "2", the twoCode fields and the
 * twoCodeIcons table are used; otherwise the oneCode fields and oneCodeIcons are used.
 */
package com.welnorex.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.WeatherIcons;
import com.welnorex.weather.mtq.R;

import java.util.HashMap;
import java.util.List;

public final class CityListAdapter extends BaseAdapter {

	public CityListAdapter(Context context, List list) {
		cities = list;
		inflater = LayoutInflater.from(context);
	}

	private List cities;

	private LayoutInflater inflater;

	@Override
	public final int getCount() {
		// A null list shows as empty.
		if (cities == null)
			return 0;
		else
			return cities.size();
	}

	@Override
	public final Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CityListHolder holder;
		if (convertView == null) {
			holder = new CityListHolder(this);
			convertView = inflater.inflate(R.layout.tqyb_citymanager_lv_item,
					null);
			holder.weatherIcon = (ImageView) convertView
					.findViewById(R.id.image_weather);
			holder.cityNameView = (TextView) convertView
					.findViewById(R.id.tv_city_name);
			holder.weatherNameView = (TextView) convertView
					.findViewById(R.id.tv_weather_name);
			holder.highTempView = (TextView) convertView
					.findViewById(R.id.tv_highTemp);
			holder.lowTempView = (TextView) convertView
					.findViewById(R.id.tv_lowTemp);
			convertView.setTag(holder);
		} else {
			holder = (CityListHolder) convertView.getTag();
		}
		// Each entry must map dayOrNight, oneCode or twoCode with its _cn name, cityName, highTemp
		// and lowTemp to strings.
		HashMap weather = (HashMap) cities.get(position);
		// 判断白天还是晚上，显示相应天气
		if (((String) weather.get("dayOrNight")).equals("2")) {
			// 41 is passed to AppUtils.parseInt and also replaces any code above 53, so "60"
			// becomes index 41 while "7" stays 7.
			int code = AppUtils.parseInt(((String) weather.get("twoCode"))
					.toString(), 41);
			if (code > 53)
				code = 41;
			holder.weatherIcon.setImageResource(WeatherIcons.twoCodeIcons[code]);
			holder.weatherNameView.setText((CharSequence) weather
					.get("twoCode_cn"));
		} else {
			// The same rule as the night branch applies, but it indexes oneCodeIcons.
			int code = AppUtils.parseInt(((String) weather.get("oneCode"))
					.toString(), 41);
			if (code > 53)
				code = 41;
			holder.weatherIcon.setImageResource(WeatherIcons.oneCodeIcons[code]);
			holder.weatherNameView.setText((CharSequence) weather
					.get("oneCode_cn"));
		}
		holder.cityNameView.setText((CharSequence) weather.get("cityName"));
		// The Celsius sign is appended to the raw string, so "25" shows as 25℃.
		holder.highTempView.setText((String) weather.get("highTemp") + "℃");
		holder.lowTempView.setText((String) weather.get("lowTemp") + "℃");
		return convertView;
	}

}
