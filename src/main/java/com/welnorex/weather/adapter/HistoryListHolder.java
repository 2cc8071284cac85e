/*
 * Holds one history row's views. HistoryListAdapter binds the three texts and the right view's
 * click handler.
 */
package com.welnorex.weather.adapter;

import android.view.View;
import android.widget.TextView;

final class HistoryListHolder {
	final HistoryListAdapter adapter;
	HistoryListHolder(HistoryListAdapter adapter) {
		this.adapter = adapter;
	}

	TextView timeText;
	TextView titleText;
	TextView contentText;
	
	View leftView;
	View rightView;
	TextView rightText;
}
