/*
 * Stores the start or end date picked on the compile page and updates the date views. It reformats
 * the picker's "yyyy-MM-dd HH:mm" text to "yyyy.MM.dd".
 */
package com.welnorex.weather.mtq.insurance.purchase;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.view.TimePickedListener;

final class CompileTimePickedListener implements TimePickedListener {
   final TQBX_Buy_Compile_Activity activity;

   CompileTimePickedListener(TQBX_Buy_Compile_Activity activity) {
      this.activity = activity;
   }

   @Override
   public void onTimePicked(String time, int viewId) {
      // A viewId other than the two date views matches no case and changes nothing.
      switch(viewId) {
      case R.id.tqbx_buy_endtime:
         this.activity.endDate = AppUtils.formatDate(time, "yyyy-MM-dd HH:mm", "yyyy.MM.dd");
         this.activity.endTimeView.setText(this.activity.endDate);
         // The effect period is startDate, a dash and endDate, using whatever startDate holds at
         // that moment.
         this.activity.effectTimeView.setText(this.activity.startDate + "-" + this.activity.endDate);
         break;
      case R.id.tqbx_buy_starttime:
         // A new start time clears the chosen end time
         this.activity.startDate = AppUtils.formatDate(time, "yyyy-MM-dd HH:mm", "yyyy.MM.dd");
         this.activity.startTimeView.setText(this.activity.startDate);
         // endDateSeed keeps the raw picked time in picker format, not the reformatted startDate.
         this.activity.endDateSeed = time;
         this.activity.effectTimeView.setText("");
         this.activity.endTimeView.setText("");
         this.activity.endDate = "";
      }

   }
}
