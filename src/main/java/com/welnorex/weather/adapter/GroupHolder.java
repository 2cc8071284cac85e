/*
 * Caches the name, jd and num views of one CityGroupAdapter child row for reuse.
 */
package com.welnorex.weather.adapter;

import android.widget.TextView;

final class GroupHolder {

	TextView nameView;
	TextView jdView;
	TextView numView;
	final CityGroupAdapter owner;

	GroupHolder(CityGroupAdapter cityGroupAdapter) {
		super();
		owner = cityGroupAdapter;
	}

}
