/*
 * Finishes the activity it was created with on any click, whichever view was clicked.
 */
package com.welnorex.weather.mtq.tqyb.monthlyreports;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    final YB_15_Activity activity;

    FinishClickListener(YB_15_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
