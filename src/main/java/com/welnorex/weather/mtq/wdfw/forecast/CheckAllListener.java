/*
 * Reacts to the select-all checkbox by copying its state into every item of the details activity,
 * then refreshing the list adapter.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.widget.CompoundButton;

final class CheckAllListener implements CompoundButton.OnCheckedChangeListener {
    final TQZL_SZ_Details_Activity activity;

    CheckAllListener(TQZL_SZ_Details_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(
            CompoundButton buttonView, boolean isChecked) {
        // This is false only after SelectAllSyncer unchecks the box itself, so that one change
        // skips the mass update and sets the flag again.
        if (activity.isFirst) {
            if (activity.dataHandler != null) {
                for (int i = 0; i < activity.items.size(); i++) {
                    activity.items.get(i).setSelected(isChecked);
                }
                activity.dataHandler.notifyDataSetChanged();
            }
        } else {
            activity.isFirst = true;
        }
    }
}
