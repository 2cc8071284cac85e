/*
 * Saves a bitmap of the activity's shareContentLayout as a PNG in the app's SHARE folder, then
 * posts 999 to the activity's handler once the save call has returned.
 */
package com.welnorex.weather.mtq.travel;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;

final class ShareImageRunnable implements Runnable {
   final JQXQ_Activity activity;

   ShareImageRunnable(JQXQ_Activity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      AppUtils.saveBitmap(AppUtils.getViewBitmap(this.activity.shareContentLayout), Mtq_Application.mtqDir + "SHARE", "美天气V3.2.png", true);
      this.activity.handler.sendEmptyMessage(999);
   }
}
