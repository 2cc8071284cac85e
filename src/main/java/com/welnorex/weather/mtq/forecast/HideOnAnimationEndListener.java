/*
 * When an animation on a WeatherForecastFragment view ends, hides the fragment's warnText with
 * INVISIBLE, which keeps its layout space. Start and repeat events are ignored.
 */
package com.welnorex.weather.mtq.forecast;

import android.view.View;
import android.view.animation.Animation;

final class HideOnAnimationEndListener implements Animation.AnimationListener {
    final WeatherForecastFragment fragment;

    HideOnAnimationEndListener(WeatherForecastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.fragment.warnText.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
