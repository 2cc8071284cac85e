/*
 * Caches one payment row's views and its ImageRequester, stored as the row's tag, so PayForAdapter
 * creates them only when a row is first inflated.
 */
package com.welnorex.weather.adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.welnorex.weather.net.ImageRequester;

final class PayForViewHolder {
	TextView name;
	TextView time;
	TextView insureTime;
	TextView address;
	TextView orderNum;
	TextView price;
	TextView payTime;
	NetworkImageView image;
	TextView button;
	ImageRequester imageHelper;
	final PayForAdapter owner;

	PayForViewHolder(PayForAdapter adapter) {
		owner = adapter;
	}
}
