/*
 * Closes FindCityActivity on click, passing 0 as the enter animation so only the outgoing screen
 * slides out to the right.
 */
package com.welnorex.weather.mtq.forecast;

import android.view.View;

import com.welnorex.weather.mtq.R;

final class FindCityBackClickListener implements View.OnClickListener {
    final FindCityActivity activity;

    FindCityBackClickListener(FindCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
        this.activity.overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}
