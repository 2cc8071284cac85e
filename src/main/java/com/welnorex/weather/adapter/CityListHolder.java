/*
 * Holds the icon, city name, weather name and temperature views of one CityListAdapter row, kept
 * as the row's tag for reuse.
 */
package com.welnorex.weather.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CityListHolder {

	TextView cityNameView;
	TextView weatherNameView;
	ImageView weatherIcon;
	TextView highTempView;
	TextView lowTempView;
	final CityListAdapter owner;

	CityListHolder(CityListAdapter cityListAdapter) {
		super();
		owner = cityListAdapter;
	}

}
