/*
 * Closes the map screen with a slide-out to the right when its title back button is tapped; clicks
 * from any other view are ignored.
 */
package com.welnorex.weather.mtq.travel;

import android.view.View;

import com.welnorex.weather.mtq.R;

final class TitleBackClickListener implements View.OnClickListener {
    final WDXC_Map_Activity activity;

    TitleBackClickListener(WDXC_Map_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_back_finish:
            activity.finish();
            // A zero enter animation leaves the screen underneath static while this one slides
            // out.
            activity.overridePendingTransition(0, R.anim.base_slide_right_out);
            return;
        default:
            return;
        }
    }
}
