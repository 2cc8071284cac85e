/*
 * Tracks the seek animation on Lxj_LD_Activity. When it starts, the listener sets alive, clears
 * showHeadView and starts the worker. When it ends, showHeadView is set again. alive stays set
 * until MapMessageHandler's 8196 case clears it.
 */
package com.welnorex.weather.mtq.travel;

import android.view.animation.Animation;

final class SeekAnimationListener implements Animation.AnimationListener {
    final ScenicClickListener2 listener;

    SeekAnimationListener(ScenicClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.listener.activity.showHeadView = true;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.listener.activity.alive = true;
        this.listener.activity.showHeadView = false;
        Lxj_LD_Activity.startWorker(this.listener.activity);
    }
}
