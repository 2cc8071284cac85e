/*
 * Keeps the city, name, level and video-icon views of one ScenicListAdapter2 row so a recycled row
 * skips view lookups.
 */
package com.welnorex.weather.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ScenicViewHolder{
	  final ScenicListAdapter2  adapter; 
	TextView areaView;
	TextView nameView;
	TextView levelView;
	ImageView videoIcon;
	
	ScenicViewHolder(ScenicListAdapter2 scenicListAdapter2) {
		adapter = scenicListAdapter2;
	}

}
