/*
 * When the fragment's switch animation ends, shows warnNumberText with the position captured at
 * construction. It then hides the animated view and clears animationOverlay. Start and repeat
 * events do nothing.
 */
package com.welnorex.weather.mtq.forecast;

import android.view.View;
import android.view.animation.Animation;

final class SwitchAnimationListener implements Animation.AnimationListener {
    final WeatherForecastFragment fragment;
    final int position;
    final View view;

    SwitchAnimationListener(WeatherForecastFragment fragment, int position, View view) {
        this.fragment = fragment;
        this.position = position;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // GONE below frees the view's layout space.
        this.fragment.warnNumberText.setVisibility(View.VISIBLE);
        // Appending "" turns the int into its decimal text, e.g. 3 becomes "3"; passing the int
        // alone would be read as a string resource id.
        this.fragment.warnNumberText.setText(position + "");
        this.view.setVisibility(View.GONE);
        this.fragment.animationOverlay.removeAllViews();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
