/*
 * Scroll view that never intercepts move events, leaving drags to its children, while it sums the
 * distance moved since each down event.
 */
package com.welnorex.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class WelnorexScrollView extends ScrollView {
	private float lastX;
	private float lastY;
	private float downTotalX;
	private float downTotalY;

	public WelnorexScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean flag = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			downTotalX = 0;
			downTotalY = 0;
			lastX = ev.getX();
			lastY = ev.getY();		
		}
		// ACTION_DOWN has no break and falls through here, so ScrollView still receives it and
		// sets up its own touch state; up and all other actions also go to the parent class.
		default:
			flag = super.onInterceptTouchEvent(ev);
			break;

		case MotionEvent.ACTION_MOVE: {
			float x = ev.getX();
			float y = ev.getY();
			downTotalX += Math.abs(x - lastX);
			downTotalY += Math.abs(y - lastY);		
			lastX = x;
			lastY = y;
			// Returning false on every move keeps the gesture with the child view.
			flag = false;
		}
		}
		return flag;
	}
}
