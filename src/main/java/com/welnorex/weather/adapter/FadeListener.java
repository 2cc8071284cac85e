/*
 * Ends a CityGridAdapter remove-button fade. When the animation finishes, it shows or hides the
 * button to match the adapter's current editMode. It then copies editMode into lastEditMode, so
 * getView stops starting fades until editMode changes again.
 */
package com.welnorex.weather.adapter;

import android.view.View;
import android.view.animation.Animation;

final class FadeListener implements Animation.AnimationListener {

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (owner.editMode)
			view.setVisibility(View.VISIBLE);
		else
			view.setVisibility(View.INVISIBLE);
		owner.lastEditMode = owner.editMode;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	final View view;
	final CityGridAdapter owner;

	FadeListener(CityGridAdapter cityGridAdapter1, View view1) {
		owner = cityGridAdapter1;
		view = view1;
	}

}
