/*
 * Animation listener that acts only on end: when the show animation finishes, it clears the
 * animation from the fragment's scenic card.
 */
package com.welnorex.weather.mtq.travel;

import android.view.animation.Animation;

final class ClearAnimationListener implements Animation.AnimationListener {
	final TravelHomeFragment home;

	ClearAnimationListener(TravelHomeFragment fragment) {
		home = fragment;
	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		home.scenicLayout.clearAnimation();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}
}
