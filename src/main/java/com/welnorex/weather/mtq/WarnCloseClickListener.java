/*
 * Closes the warning screen on click by finishing showWarnActivity and using a slide-out-right
 * exit animation.
 */
package com.welnorex.weather.mtq;

import android.view.View;

final class WarnCloseClickListener implements View.OnClickListener{
    final showWarnActivity activity;
    WarnCloseClickListener(showWarnActivity activity) {
        this.activity=activity;
    }


    @Override
    public void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}
