/*
 * Caches a city row's two title views so recycled rows skip findViewById.
 */
package com.welnorex.weather.adapter;

import android.widget.TextView;

final class ExploreCityHolder {
	
	final ExploreCityAdapter adapter;
	ExploreCityHolder(ExploreCityAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView smallTitleView;
	TextView bigTitleView;
}
