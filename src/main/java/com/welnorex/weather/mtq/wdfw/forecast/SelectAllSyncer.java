/*
 * Called when item selections change, and keeps the select-all box in step. It unchecks the box at
 * the first unselected item, clearing isFirst first so CheckAllListener leaves the items as they
 * are. It checks the box once every item is selected.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import com.welnorex.weather.adapter.DataChangedCallback;

final class SelectAllSyncer implements DataChangedCallback {
    final TQZL_SZ_Details_Activity activity;

    SelectAllSyncer(TQZL_SZ_Details_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged() {
        boolean isAll = true;
        for (int i = 0; i < activity.items.size(); i++) {
            if (!activity.items.get(i).isSelected()) {
                isAll = false;
                if (activity.allCheckBox.isChecked()) {
                    activity.isFirst = false;
                    activity.allCheckBox.setChecked(false);
                    return;
                }
            }
        }
        if (!activity.allCheckBox.isChecked() && isAll) {
            activity.allCheckBox.setChecked(true);
        }
    }
}
