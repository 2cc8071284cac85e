/*
 * When the Gaode map option is chosen, starts navigation through the activity's navigateAmap and
 * then dismisses sharePopup.
 */
package com.welnorex.weather.mtq.travel;

import com.welnorex.weather.view.GaodeMapCallback;

final class JqxqDialogCancelListener implements GaodeMapCallback {
   final JQXQ_Activity activity;

   JqxqDialogCancelListener(JQXQ_Activity activity) {
      this.activity = activity;
   }

   @Override
   public final void onGaodeSelected() {
      this.activity.navigateAmap();
      this.activity.sharePopup.dismiss();
   }
}
