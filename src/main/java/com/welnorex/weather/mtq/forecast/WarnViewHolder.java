/*
 * Holds one warning row's icon, title, time and content views, so WarnListAdapter looks them up
 * only once per row.
 */
package com.welnorex.weather.mtq.forecast;

import android.widget.ImageView;
import android.widget.TextView;

final class WarnViewHolder
{
	final WarnListAdapter adapter;

	WarnViewHolder(final WarnListAdapter adapter)
	{
		this.adapter = adapter;
	}
	ImageView icon;
  	TextView title;
  	TextView time;
  	TextView content;
}
