/*
 * Dismisses the clear popup when a touch is released above the top of its pop_layout panel.
 */
package com.welnorex.weather.view;

import android.view.MotionEvent;
import android.view.View;

import com.welnorex.weather.mtq.R;

final class ClearOutsideTouchListener implements View.OnTouchListener {
	final ClearCachePopupWindow window;
	ClearOutsideTouchListener(ClearCachePopupWindow window) {
		this.window = window;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		int top = this.window.contentView.findViewById(R.id.pop_layout).getTop();
		int y = (int)event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP && y < top) {
			this.window.dismiss();
		}

		// Returning true keeps the gesture's later events, including ACTION_UP, arriving here.
		return true;
	}
}
