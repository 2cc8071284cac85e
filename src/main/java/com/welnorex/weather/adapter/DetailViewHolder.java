/*
 * Holds one detail row's text, image and network image views plus an ImageRequester for loading
 * pictures, bound to the ScenicAdapter given at construction; it has no behavior of its own.
 */
package com.welnorex.weather.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.welnorex.weather.net.ImageRequester;

final class DetailViewHolder {
    final ScenicAdapter adapter; 
    ImageRequester imageLoader;
    TextView areaView;
    TextView nameView;
    TextView timeView;
    TextView levelView;
    TextView infoView;
    TextView countView;
    ImageView imageView;
    TextView tagView;
    TextView weatherView;
    TextView tempView;
    NetworkImageView banner;
	DetailViewHolder(ScenicAdapter scenicAdapter) {
		adapter = scenicAdapter;
	}
}
