/*
 * Swaps the radar card's content while it is hidden. When the hide animation ends, it writes the
 * name and distance of the suggestion at its position, tags the card with that index for clicks,
 * and starts the show animation.
 */
package com.welnorex.weather.mtq.travel;

import android.view.animation.Animation;

import java.util.HashMap;

final class SuggestAnimationListener implements Animation.AnimationListener {
	final TravelHomeFragment home;
	final int position;

	SuggestAnimationListener(TravelHomeFragment fragment, int index) {
		home = fragment;
		position = index;
	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// If the entry is missing or malformed, the exception is dropped and distanceKm keeps the
		// previous suggestion's value.
		try {
			home.distanceKm = Double.valueOf(((HashMap) home.radarSuggests
					.get(position)).get("distance").toString()) / 1000;
			home.scenicTitle.setText(((HashMap) home.radarSuggests
					.get(position)).get("name").toString());
		} catch (Exception e) {
		}
		// Keeps one decimal, for example 2.345 becomes 2.3.
		home.distanceKm = (int) (home.distanceKm * 10) / 10.0;
		home.scenicLayout.setTag(position);
		home.scenicDistance.setText("距你" + home.distanceKm + "km");
		home.scenicLayout.startAnimation(home.showAnimation);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}
}
