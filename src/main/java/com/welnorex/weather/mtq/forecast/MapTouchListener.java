/*
 * Consumes every touch on the attached view by returning true, so the event is not passed on.
 */
package com.welnorex.weather.mtq.forecast;

import android.view.MotionEvent;
import android.view.View;

final class MapTouchListener implements View.OnTouchListener {
    final TQYB_MapActivity activity;

    MapTouchListener(TQYB_MapActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
