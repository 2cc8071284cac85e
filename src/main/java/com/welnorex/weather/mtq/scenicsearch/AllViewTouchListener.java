/*
 * Swallows every touch on the view it is attached to by returning true, so the view's own touch
 * handling never runs for those events.
 */
package com.welnorex.weather.mtq.scenicsearch;

import android.view.MotionEvent;
import android.view.View;

final class AllViewTouchListener implements View.OnTouchListener {
    final ScenicMapFragment fragment;

    AllViewTouchListener(ScenicMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
