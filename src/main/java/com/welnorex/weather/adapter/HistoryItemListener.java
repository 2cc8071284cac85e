/*
 * Callback that TqzlHistoryAdapter rows invoke with the tapped row's position.
 */
package com.welnorex.weather.adapter;

public interface HistoryItemListener {
	
	public void onItemClick(int position);
	
}
