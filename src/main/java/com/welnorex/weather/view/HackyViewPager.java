/*
 * Wraps ViewPager touch interception so that an IllegalArgumentException or
 * ArrayIndexOutOfBoundsException thrown by the base class is logged and swallowed.
 */
package com.welnorex.weather.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// This stays false when either exception is caught, so the touch is then not intercepted
		// and goes on to the children.
		boolean isintercepted = false;
		try {
			isintercepted = super.onInterceptTouchEvent(event);
		} catch (IllegalArgumentException e) {
			Log.e("HackyViewPager", "hacky viewpager error1");
			// ignore
		} catch (ArrayIndexOutOfBoundsException e) {
			Log.e("HackyViewPager", "hacky viewpager error2");
			// ignore
		}

		return isintercepted;
	}

}
