/*
 * On an item tap, removes focus from the plan name field, then opens the settings page for that
 * item's position through the details activity.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import com.welnorex.weather.adapter.ItemClickCallback;

final class SelectedPositionListener implements ItemClickCallback {
    final TQZL_SZ_Details_Activity activity;

    SelectedPositionListener(TQZL_SZ_Details_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        activity.nameEdit.clearFocus();
        TQZL_SZ_Details_Activity.openSettingPage(activity, position);
    }
}
