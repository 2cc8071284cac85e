/*
 * Holds one ChitStateAdapter row's views, found once at inflation, plus that row's own
 * ImageRequester, so recycled rows skip findViewById.
 */
package com.welnorex.weather.adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.welnorex.weather.net.ImageRequester;

final class ChitStateViewHolder {

	NetworkImageView image;
	TextView name;
	TextView time;
	TextView insureTime;
	TextView price;
	TextView address;
	TextView orderNum;
	TextView status;
	TextView actionButton;
	ImageRequester imageHelper;
	
	final ChitStateAdapter adapter;

	ChitStateViewHolder(ChitStateAdapter adapter) {
		this.adapter = adapter;
	}
	
}
