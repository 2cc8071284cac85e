/*
 * Caches the icon, title, modify and separator views of one TqzlListAdapter row; it is stored as
 * the row view's tag.
 */
package com.welnorex.weather.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TqzlViewHolder {
	 final TqzlListAdapter adapter;
	 ImageView icon;
     TextView titleView;
     TextView modifyView;
     TextView lineView;

	TqzlViewHolder(TqzlListAdapter tqzlListAdapter) {
		adapter = tqzlListAdapter;
	}
}
