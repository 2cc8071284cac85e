/*
 * Touch listener that returns true for every event, marking each touch as consumed by the view it
 * is attached to.
 */
package com.welnorex.weather.mtq;

import android.view.MotionEvent;
import android.view.View;

final class TouchConsumeListener implements View.OnTouchListener{
    final MenuGroupFragmentActivity activity;
    TouchConsumeListener(MenuGroupFragmentActivity activity) {
        this.activity=activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
