/*
 * Caches the views of one WeatherVideoAdapter row, including the container that is sized together
 * with the thumbnail, and the ImageRequester used to load that row's picture.
 */
package com.welnorex.weather.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.welnorex.weather.net.ImageRequester;

final class WeatherVideoViewHolder{
	ImageView videoIcon;
	NetworkImageView thumbnail;
	ImageView weatherIcon;
	TextView nameView;
	TextView tempView;
	RelativeLayout container;
	ImageRequester imageLoader;
	final WeatherVideoAdapter adapter; 
	WeatherVideoViewHolder(WeatherVideoAdapter weatherVideoAdapter) {
		adapter = weatherVideoAdapter;
	}

}
