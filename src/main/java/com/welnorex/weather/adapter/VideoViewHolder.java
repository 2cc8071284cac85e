/*
 * Caches one VideoAdapter row's thumbnail, video icon and caption views, plus the ImageRequester
 * that loads its thumbnail.
 */
package com.welnorex.weather.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.welnorex.weather.net.ImageRequester;

final class VideoViewHolder {
	NetworkImageView thumbnail;
	ImageView videoIcon;
	ImageRequester imageLoader;
	TextView nameView;
	 final VideoAdapter adapter; 
	VideoViewHolder(VideoAdapter videoAdapter) {
		adapter = videoAdapter;
	}

}
