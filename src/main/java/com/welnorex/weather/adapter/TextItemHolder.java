package com.welnorex.weather.adapter;

import android.widget.TextView;

/**
 * Row holder with a label and a detail text, tied to the TradeHistoryAdapter that created it.
 */
final class TextItemHolder {
	TextView label;

	TextView detail;

	final TradeHistoryAdapter owner;

	TextItemHolder(TradeHistoryAdapter adapter) {
		owner = adapter;
	}
}
