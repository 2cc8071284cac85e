/*
 * When a marker's panel animation ends, marks the panel open and posts 8192 carrying that marker.
 * MapActivityHandler then calls shiftMainLayout and moves to the marker's position.
 */
package com.welnorex.weather.mtq.forecast;

import android.os.Message;
import android.view.animation.Animation;

import com.baidu.mapapi.map.Marker;

final class MarkerAnimationEndListener implements Animation.AnimationListener {
    final TQYB_MapActivity activity;
    final Marker marker;

    MarkerAnimationEndListener(TQYB_MapActivity activity, Marker marker) {
        this.activity = activity;
        this.marker = marker;
    }

    public final void onAnimationEnd(Animation animation) {
        activity.panelOpen = true;
        Message tempMsg = new Message();
        tempMsg.what = 8192;
        tempMsg.obj = marker;
        activity.handler.sendMessage(tempMsg);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
