/*
 * Handles the two buttons of the trip date picker. The first only closes it. The second stores the
 * picked time as both baseTime and tripTime, shows it formatted, and redates every entry of the
 * static dayList as consecutive days from the picked date. The adapter refresh is skipped when no
 * adapter has been set.
 */
package com.welnorex.weather.mtq.travel;

import android.view.View;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.model.DayForecast;
import com.welnorex.weather.mtq.R;

import java.util.Calendar;

final class TjxcDatePickListener implements View.OnClickListener {
    final TJXC_Activity activity;

    TjxcDatePickListener(TJXC_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(view.getId()) {
            case R.id.tv_btn_01:
                this.activity.datePicker.dismiss();
                break;
            case R.id.tv_btn_02:
                this.activity.baseTime = this.activity.datePicker.getTime();
                this.activity.tripTime = this.activity.datePicker.getTime();
                this.activity.timeText.setText(AppUtils.formatDate("" + this.activity.tripTime, "yyyy年MM月dd日"));
                Calendar calendar = Calendar.getInstance();
                calendar.set(this.activity.datePicker.getYear(), this.activity.datePicker.getMonth(), this.activity.datePicker.getDay());

                // Day i ends up i days after the picked date, because the first pass adds 0 and
                // each later pass adds 1 to the same running calendar. Four entries therefore get
                // offsets 0, 1, 2 and 3.
                for(int i = 0; i < TJXC_Activity.dayList.size(); ++i) {
                    if (i == 0) {
                        calendar.add(5, 0);
                    } else {
                        calendar.add(5, 1);
                    }

                    int year = calendar.get(1);
                    int month = calendar.get(2) + 1;
                    int dayOfMonth = calendar.get(5);
                    // The padding matches the add-day path: yyyyMMdd followed by six zeros.
                    boolean twoDigits = month > 9;
                    Object monthText = month;
                    if (!twoDigits) {
                        monthText = "0" + month;
                    }

                    twoDigits = dayOfMonth > 9;
                    Object dayText = dayOfMonth;
                    if (!twoDigits) {
                        dayText = "0" + dayOfMonth;
                    }

                    String date = String.valueOf(year) + monthText + dayText + "000000";
                    Mtq_Application.syncPoint();
                    ((DayForecast)TJXC_Activity.dayList.get(i)).setDate(date);
                }

                if (this.activity.adapter != null) {
                    this.activity.adapter.notifyDataSetChanged();
                }

                // The picker closes only after all dates have been rewritten.
                this.activity.datePicker.dismiss();
            default:
        }
    }
}
