/*
 * When the Baidu map option is chosen, starts navigation through the activity's navigateBaiduMap
 * and then dismisses sharePopup.
 */
package com.welnorex.weather.mtq.travel;

import com.welnorex.weather.view.BaiduMapCallback;

final class JqxqDialogConfirmListener implements BaiduMapCallback {
   final JQXQ_Activity activity;

   JqxqDialogConfirmListener(JQXQ_Activity activity) {
      this.activity = activity;
   }

   @Override
   public final void onBaiduSelected() {
      this.activity.navigateBaiduMap();
      this.activity.sharePopup.dismiss();
   }
}
