/*
 * When the panel animation ends, marks the panel closed and posts 8192 with no marker, so
 * MapActivityHandler calls shiftMainLayout without moving the map.
 */
package com.welnorex.weather.mtq.forecast;

import android.os.Message;
import android.view.animation.Animation;

final class MapAnimationEndListener implements Animation.AnimationListener {
    final TQYB_MapActivity activity;

    MapAnimationEndListener(TQYB_MapActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationEnd(Animation animation) {
        activity.panelOpen = false;
        Message tempMsg = new Message();
        tempMsg.what = 8192;
        activity.handler.sendMessage(tempMsg);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
