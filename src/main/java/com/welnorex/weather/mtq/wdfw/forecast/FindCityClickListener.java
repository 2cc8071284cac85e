/*
 * Closes the city search screen on any click it is attached to, whatever the view id, sliding it
 * out to the right with no entry animation.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.view.View;

import com.welnorex.weather.mtq.R;

final class FindCityClickListener implements View.OnClickListener {
    final FindCityActivity activity;

    FindCityClickListener(FindCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}
