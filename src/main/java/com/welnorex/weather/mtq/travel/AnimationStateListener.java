/*
 * Tracks the animation MapStatusListener starts on the first run. On start it marks the activity
 * alive, clears showHeadView and starts the worker; on end it sets showHeadView again.
 */
package com.welnorex.weather.mtq.travel;

import android.view.animation.Animation;

final class AnimationStateListener implements Animation.AnimationListener {
	final MapStatusListener mapListener;
	AnimationStateListener(MapStatusListener listener) {
		this.mapListener=listener;
	}
	public void onAnimationEnd(Animation arg0) {
		mapListener.activity.showHeadView = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		mapListener.activity.alive = true;
		mapListener.activity.showHeadView = false;
		Lxj_LD_Activity.startWorker(mapListener.activity);
	}
}
