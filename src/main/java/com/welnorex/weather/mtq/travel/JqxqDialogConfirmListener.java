package com.welnorex.weather.mtq.travel;

import com.welnorex.weather.view.OnBaiduSelectedListener;

/**
 * Opens the Baidu map, then closes the map choice dialog.
 */
final class JqxqDialogConfirmListener implements OnBaiduSelectedListener {
   final JQXQ_Activity activity;

   JqxqDialogConfirmListener(JQXQ_Activity activity) {
      this.activity = activity;
   }

   @Override
   public final void onBaiduSelected() {
      this.activity.openBaiduMap();
      this.activity.mapDialog.dismiss();
   }
}
