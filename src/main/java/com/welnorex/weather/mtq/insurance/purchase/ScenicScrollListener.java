/*
 * Keeps the side index bar pointing at the section of the scenic list's first visible row as the
 * list scrolls.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class ScenicScrollListener implements OnScrollListener {
	final TQBX_Buy_Scenic_Activity_new owner;
	
	ScenicScrollListener(TQBX_Buy_Scenic_Activity_new activity) {
		owner = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int position, int count, int total) {
		// A false firstLoad, which the page change listener sets, skips one sync and sets the flag
		// back to true.
		if (owner.firstLoad) {
			owner.sideBar.selectIndex(owner.scenicAdapter.getSectionForPosition(position));
		} else {
			owner.firstLoad = true;
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView arg0, int arg1) {

	}
}
