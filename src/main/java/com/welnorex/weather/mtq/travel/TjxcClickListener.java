/*
 * Routes taps on TJXC_Activity's trip-editing screen: back, date field, bottom button, save button
 * and add-day. Adding a day appends a new editable DayForecast with no cities to the shared static
 * dayList. Its date is the start date plus the current number of days, and the adapter and save
 * button are refreshed afterwards.
 */
package com.welnorex.weather.mtq.travel;

import android.view.View;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.model.DayForecast;

import java.util.ArrayList;
import java.util.Calendar;

final class TjxcClickListener implements View.OnClickListener {
    final TJXC_Activity activity;

    TjxcClickListener(TJXC_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(view.getId()) {
            case R.id.title_back_finish:
                this.activity.finish();
                this.activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.tv_time:
                TJXC_Activity.showDatePicker(this.activity);
                break;
            // When the bottom button shows the delete label it asks for confirmation. Otherwise
            // there is no break, and control falls into the save case below.
            case R.id.tv_bottom_btn:
                if (this.activity.bottomButton.getText().toString().equals("删除行程")) {
                    TJXC_Activity.showDeleteDialog(this.activity);
                    break;
                }
            case R.id.tv_btn:
                TJXC_Activity.saveTrip(this.activity);
                break;
            case R.id.image_add_day:
                // With 99 days already listed (size above 98) the add is refused, so this path
                // never grows the list past 99.
                if (TJXC_Activity.dayList.size() > 98) {
                    new MyToast(this.activity.context, "最多添加99天", 1000);
                    break;
                }

                Calendar calendar = Calendar.getInstance();
                // Calendar.set reads the three parts as year, zero-based month and day of month.
                // add(5, n) moves the date n days, since field 5 is DATE, so with 3 days listed
                // the new day is the start date plus 3.
                calendar.set(TJXC_Activity.getDatePart(this.activity, 0), TJXC_Activity.getDatePart(this.activity, 1), TJXC_Activity.getDatePart(this.activity, 2));
                calendar.add(5, TJXC_Activity.dayList.size());
                int year = calendar.get(1);
                int month = calendar.get(2) + 1;
                int dayOfMonth = calendar.get(5);
                DayForecast dayForecast = new DayForecast();
                dayForecast.setEdit("1");
                dayForecast.setEditable(true);
                dayForecast.setId("0");
                // Month and day are zero-padded to build yyyyMMdd followed by six zeros. For
                // example, month 3 and day 7 give the year followed by 0307000000.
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

                dayForecast.setDate(String.valueOf(year) + monthText + dayText + "000000");
                dayForecast.setCities(new ArrayList());
                TJXC_Activity.dayList.add(dayForecast);
                this.activity.adapter.notifyDataSetChanged();
                this.activity.refreshSaveButton();
            default:
        }
    }
}
