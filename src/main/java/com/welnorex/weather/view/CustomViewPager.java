/*
 * Hands touches to the standard ViewPager only while swipeEnabled is true; otherwise both touch
 * hooks report the event as unhandled, so the pager neither intercepts a touch nor consumes it.
 */
package com.welnorex.weather.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    /**
     * Starts true and nothing in this class changes it, so by default the pager behaves like a
     * plain ViewPager.
     */
    private boolean swipeEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeEnabled ? super.onInterceptTouchEvent(event) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled ? super.onTouchEvent(event) : false;
    }
}
