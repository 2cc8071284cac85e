/*
 * Returning true from onTouch marks each event as handled, so the view's own touch processing
 * never runs for it.
 */
package com.welnorex.weather.mtq.travel;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch event.
 */
final class ConsumeTouchListener implements View.OnTouchListener {

	final Lxj_LD_Activity activity;

	ConsumeTouchListener(Lxj_LD_Activity activity) {
		this.activity=activity;
	}
	@Override
	public boolean onTouch(View p_v, MotionEvent p_event) {
		return true;
	}

}
