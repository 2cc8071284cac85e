/*
 * Caches the icon, title and text views of one life-index row so LifeIndexAdapter can refill a
 * recycled row.
 */
package com.welnorex.weather.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class LifeIndexViewHolder {
	ImageView icon;
	TextView titleView;
	TextView textView;
	final LifeIndexAdapter adapter; 
	LifeIndexViewHolder(LifeIndexAdapter lifeIndexAdapter) {
		adapter =lifeIndexAdapter;
	}

}
