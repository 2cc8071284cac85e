/*
 * Caches one CheckableListAdapter row's text, checkbox and layout views; it is stored as the row
 * view's tag so recycled rows skip findViewById.
 */
package com.welnorex.weather.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

final class CheckItemHolder {

	TextView contentView;
	CheckBox checkBox;
	LinearLayout layoutItem;
	final CheckableListAdapter owner;

	CheckItemHolder(CheckableListAdapter checkableListAdapter) {
		owner = checkableListAdapter;
	}

}
