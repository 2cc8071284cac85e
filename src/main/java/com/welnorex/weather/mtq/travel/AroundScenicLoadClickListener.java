/*
 * When its view is tapped, shows the blocking loading dialog with no key listener and then calls
 * loadBanner again; that response reaches BannerResponseListener.
 */
package com.welnorex.weather.mtq.travel;

import android.content.DialogInterface;
import android.view.View;

import com.welnorex.weather.Mtq_Application;

final class AroundScenicLoadClickListener implements View.OnClickListener {
   final Lxj_AroundScenic_Activity activity;

   AroundScenicLoadClickListener(Lxj_AroundScenic_Activity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      Mtq_Application.showLoading(this.activity.context, (DialogInterface.OnKeyListener)null, "玩命加载中...");
      this.activity.loadBanner();
   }
}
