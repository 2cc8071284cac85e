/*
 * Receives times from the picker on the second buy screen. By the id of the field that asked, it
 * updates the start or end date and the effective period text.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.view.TimePickedListener;

final class TwoBuyTimePickedListener implements TimePickedListener {
    final TQBX_TwoBuy_Activity twoBuyActivity;

    TwoBuyTimePickedListener(TQBX_TwoBuy_Activity activity) {
        this.twoBuyActivity = activity;
    }

    @Override
    public final void onTimePicked(String str, int i) {
        // Picked times arrive as "yyyy-MM-dd HH:mm" and are stored and shown as "yyyy.MM.dd"; any
        // other id is ignored.
        switch (i) {
            case R.id.tqbx_buy_endtime:
                this.twoBuyActivity.endDate = AppUtils.convertDateFormat(str, "yyyy-MM-dd HH:mm", "yyyy.MM.dd");
                this.twoBuyActivity.endTimeText.setText(this.twoBuyActivity.endDate);
                // The period text is startDate and endDate joined by "-".
                this.twoBuyActivity.effectTimeText.setText(this.twoBuyActivity.startDate + "-" + this.twoBuyActivity.endDate);
                return;
            case R.id.tqbx_buy_starttime:
                this.twoBuyActivity.startDate = AppUtils.convertDateFormat(str, "yyyy-MM-dd HH:mm", "yyyy.MM.dd");
                this.twoBuyActivity.startTimeText.setText(this.twoBuyActivity.startDate);
                // Picking a start keeps the raw picked string in endDateDefault and clears the end
                // date and the period text, so an end must be picked again afterwards.
                this.twoBuyActivity.endDateDefault = str;
                this.twoBuyActivity.effectTimeText.setText("");
                this.twoBuyActivity.endTimeText.setText("");
                this.twoBuyActivity.endDate = "";
                return;
            default:
                return;
        }
    }
}
