/*
 * Receives times from the picker on the buy screen. By the id of the field that asked, it updates
 * either the start date or the end date and the effective period text shown to the user.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.view.TimePickedListener;

final class BuyTimePickedListener implements TimePickedListener {
    final TQBX_Buy_Activity activity;

    BuyTimePickedListener(TQBX_Buy_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimePicked(String str, int i) {
        // Picked times arrive as "yyyy-MM-dd HH:mm" and are stored and shown as "yyyy.MM.dd"; ids
        // other than the two time fields are ignored.
        switch (i) {
            case R.id.tqbx_buy_endtime:
                this.activity.endDate = AppUtils.convertDateFormat(str, "yyyy-MM-dd HH:mm", "yyyy.MM.dd");
                this.activity.endTimeView.setText(this.activity.endDate);
                // The period text is startDate and endDate joined by "-".
                this.activity.effectTimeView.setText(this.activity.startDate + "-" + this.activity.endDate);
                return;
            case R.id.tqbx_buy_starttime:
                this.activity.startDate = AppUtils.convertDateFormat(str, "yyyy-MM-dd HH:mm", "yyyy.MM.dd");
                this.activity.startTimeView.setText(this.activity.startDate);
                // Picking a start clears the end date and the period text, so an end must be
                // picked again; the raw picked string is kept in endTime.
                this.activity.endTime = str;
                this.activity.effectTimeView.setText("");
                this.activity.endTimeView.setText("");
                this.activity.endDate = "";
                return;
            default:
                return;
        }
    }
}
