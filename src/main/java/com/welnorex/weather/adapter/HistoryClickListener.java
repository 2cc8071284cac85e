/*
 * Click handler fixed to one position of a TqzlHistoryAdapter row. It reads the adapter's
 * HistoryItemListener when the click happens, not when the handler is built, and passes that
 * position on only if the listener is non-null.
 */
package com.welnorex.weather.adapter;

import android.view.View;

import com.welnorex.weather.Mtq_Application;

final class HistoryClickListener implements View.OnClickListener {
	final TqzlHistoryAdapter adapter;
	final int position;
	HistoryClickListener(TqzlHistoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Mtq_Application.syncPoint();
		if (adapter.listener != null) {
			Mtq_Application.syncPoint();
			adapter.listener.onItemClick(position);
		}

	}

}
