/*
 * Closes SZ_GDCK_Activity on click, then sets the transition: 0 means no enter animation, and
 * base_slide_right_out plays as the exit.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.view.View;

import com.welnorex.weather.mtq.R;

final class GdckBackListener implements View.OnClickListener
{
    final SZ_GDCK_Activity activity;
    
    GdckBackListener(final SZ_GDCK_Activity activity) {
        this.activity=activity;
    }
    
    @Override
    public final void onClick(final View view) {
        this.activity.finish();
        this.activity.overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}
