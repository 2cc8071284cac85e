/*
 * Consumes every touch on the title bar by returning true, so the view's own touch handling never
 * runs for those events.
 */
package com.welnorex.weather.mtq.scenicsearch;

import android.view.MotionEvent;
import android.view.View;

final class TitleTouchListener implements View.OnTouchListener {
    final ScenicMapFragment fragment;

    TitleTouchListener(ScenicMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
