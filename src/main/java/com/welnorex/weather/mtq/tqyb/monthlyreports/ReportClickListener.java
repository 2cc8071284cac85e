/*
 * Dispatches clicks on the monthly report screen by view id: back finishes with a slide-out
 * animation, the image button refreshes, and the reload view calls loadData directly without
 * touching the loading flag.
 */
package com.welnorex.weather.mtq.tqyb.monthlyreports;

import android.view.View;

import com.welnorex.weather.mtq.R;

final class ReportClickListener implements View.OnClickListener {

    final YUEBAO_Activity activity;

    ReportClickListener(YUEBAO_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.title_back_finish) {
            activity.finish();
            activity.overridePendingTransition(0, R.anim.base_slide_right_out);
        } else if (id == R.id.image_btn) {
            // Ignores taps while a load is pending; ReportHandler resets the flag on messages 123
            // and 999.
            if (!activity.loading) {
                activity.loading = true;
                if (activity.tabHost!=null && activity.tabHost.getTabWidget()!=null) {
                    activity.tabHost.getTabWidget().removeAllViews();
                }
                activity.loadData();
            }
        } else if (id == R.id.reloadView) {
            activity.loadData();
        }
    }
}
