/*
 * Makes the three check boxes on the service setup screen act as a single choice. Tapping a box or
 * its label checks that box and unchecks the other two. Tapping the option that is already checked
 * changes nothing, so the boxes can't be left with none checked.
 */
package com.welnorex.weather.mtq.wdfw.qqfw;

import android.view.View;

import com.welnorex.weather.mtq.R;

final class SzCheckClickListener implements View.OnClickListener {
    final QQFW_SZ_Activity activity;

    SzCheckClickListener(QQFW_SZ_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        // A box and its label share one branch, so a tap on either selects the same option.
        case R.id.check_shcg:
        case R.id.tv_shcg:
            if (!activity.shcgCheckBox.isChecked()) {
                activity.shcgCheckBox.setChecked(true);
                activity.lnbhCheckBox.setChecked(false);
                activity.byzhCheckBox.setChecked(false);
            }
            break;

        case R.id.check_lnbh:
        case R.id.tv_lnbh:
            if (!activity.lnbhCheckBox.isChecked()) {
                activity.lnbhCheckBox.setChecked(true);
                activity.shcgCheckBox.setChecked(false);
                activity.byzhCheckBox.setChecked(false);
            }
            break;

        case R.id.check_byzh:
        case R.id.tv_byzh:
            if (!activity.byzhCheckBox.isChecked()) {
                activity.byzhCheckBox.setChecked(true);
                activity.shcgCheckBox.setChecked(false);
                activity.lnbhCheckBox.setChecked(false);
            }
            break;
        }
    }
}
