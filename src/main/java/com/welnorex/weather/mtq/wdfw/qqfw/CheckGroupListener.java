/*
 * Keeps three settings checkboxes mutually exclusive with at least one left checked, and enables
 * the two day buttons only alongside shcg. Checking a box clears the other two. When this listener
 * is registered on all three boxes, those clears come back here as unchecks, and they stand
 * because another box is already checked. Unchecking the only checked box re-checks it at once.
 */
package com.welnorex.weather.mtq.wdfw.qqfw;

import android.widget.CompoundButton;

import com.welnorex.weather.mtq.R;

/** Activity's checkbox group listener: 三个选项互斥，且至少保留一个选中 */
final class CheckGroupListener implements CompoundButton.OnCheckedChangeListener {
    final QQFW_SZ_Activity activity;

    CheckGroupListener(QQFW_SZ_Activity ac) {
        this.activity = ac;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.check_shcg:
                    activity.lnbhCheckBox.setChecked(false);
                    activity.byzhCheckBox.setChecked(false);
                    // Selecting shcg restores the yue_check background and clickability of both
                    // day buttons and forces twoDayButton checked, so a day choice exists whenever
                    // shcg is on.
                    activity.twoDayButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.yue_check));
                    activity.oneDayButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.yue_check));
                    activity.twoDayButton.setChecked(true);
                    activity.oneDayButton.setClickable(true);
                    activity.twoDayButton.setClickable(true);
                    break;
                case R.id.check_lnbh:
                    activity.shcgCheckBox.setChecked(false);
                    activity.byzhCheckBox.setChecked(false);
                    break;
                case R.id.check_byzh:
                    activity.shcgCheckBox.setChecked(false);
                    activity.lnbhCheckBox.setChecked(false);
                    break;
            }
        } else {
            switch (buttonView.getId()) {
                case R.id.check_shcg:
                    // If neither other box is on, the user tapped the last checked box, so it is
                    // re-checked. Otherwise another box took over, and the day buttons are greyed
                    // with yuanjiao_huis2 and made unclickable.
                    if (!activity.lnbhCheckBox.isChecked()
                            && !activity.byzhCheckBox.isChecked()) {
                        activity.shcgCheckBox.setChecked(true);
                    } else {
                        activity.twoDayButton.setBackgroundDrawable(activity
                                .getResources().getDrawable(R.drawable.yuanjiao_huis2));
                        activity.oneDayButton.setBackgroundDrawable(activity
                                .getResources().getDrawable(R.drawable.yuanjiao_huis2));
                        activity.oneDayButton.setClickable(false);
                        activity.twoDayButton.setClickable(false);
                    }
                    break;
                case R.id.check_lnbh:
                    if (!activity.shcgCheckBox.isChecked()
                            && !activity.byzhCheckBox.isChecked()) {
                        activity.lnbhCheckBox.setChecked(true);
                    }
                    break;
                case R.id.check_byzh:
                    if (!activity.shcgCheckBox.isChecked()
                            && !activity.lnbhCheckBox.isChecked()) {
                        activity.byzhCheckBox.setChecked(true);
                    }
                    break;
            }

        }
    }
}
