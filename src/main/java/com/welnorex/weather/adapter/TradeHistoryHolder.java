/*
 * Caches a KeywordItem row's time and data views for TradeHistoryAdapter2.
 */
package com.welnorex.weather.adapter;

import android.widget.TextView;

final class TradeHistoryHolder {
	final TradeHistoryAdapter2 adapter;
	TradeHistoryHolder(TradeHistoryAdapter2 adapter) {
		this.adapter = adapter;
	}

	TextView timeView;
	TextView dataView;

}
