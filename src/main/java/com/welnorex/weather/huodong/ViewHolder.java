/*
 * Holds one list row's title, date and image views, so HuodongAdapter can rebind recycled rows
 * without looking the views up again.
 */
package com.welnorex.weather.huodong;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    public TextView titleView;
	TextView dateView;
	ImageView imageView;
    final Huodong_ListActivity activity;
	 ViewHolder(final Huodong_ListActivity activity) {
	        this.activity = activity;
	    }
}
