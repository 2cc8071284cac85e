/*
 * Runnable that requests a new layout of the owning HorizontalListView each time it runs.
 */
package com.welnorex.weather.view;

final class HorizontalListViewLayoutRunnable implements Runnable {
	final HorizontalListView listView;
	
	HorizontalListViewLayoutRunnable(	HorizontalListView p_listView) {
		listView = p_listView;
	}
	
	@Override
	public final void run() {
		listView.requestLayout();
	}
}
