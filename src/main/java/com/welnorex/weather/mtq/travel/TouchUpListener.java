/*
 * On finger release it clears dataLoaded, which turns RecyclerScrollListener's marker tracking
 * back on, scrolls to the selected item and hides the marks. Returning false leaves the event to
 * the list.
 */
package com.welnorex.weather.mtq.travel;

import android.view.MotionEvent;
import android.view.View;

/**
 * Handles the release of a touch on the list.
 */
final class TouchUpListener implements View.OnTouchListener {

	final Lxj_LD_Activity activity;

	TouchUpListener(Lxj_LD_Activity activity) {
		this.activity=activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent p_event) {
		switch (p_event.getAction()) {
		case MotionEvent.ACTION_UP:
			activity.dataLoaded = false;
			activity.scrollToSelectedItem();

			if (activity.listAdapter != null) {
				activity.listAdapter.setShowMarks(false);
			}
			break;
		}
		return false;
	}
}
