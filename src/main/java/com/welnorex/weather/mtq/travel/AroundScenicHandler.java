/*
 * Runs the around-scenic page's UI updates on the main thread, switching on message codes. Code
 * 8197 resets the banner state and reloads banners. Codes 8198 (which BannerResponseListener sends
 * when a banner request fails) and 8199 both show the fallback image and start the nearby-scenic
 * load. Code 8192 chooses between showing the list and an empty-state panel. Each case reads and
 * writes the activity's lists, views and refreshing flag directly.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welnorex.weather.Mtq_Application;

final class AroundScenicHandler extends Handler {
   final Lxj_AroundScenic_Activity activity;

   AroundScenicHandler(Lxj_AroundScenic_Activity activity) {
      this.activity = activity;
   }

   @Override
   public final void handleMessage(Message msg) {
      switch(msg.what) {
      case 600:
         // Code 600 toggles the fallback advImage: it is visible when there are no banners, and
         // INVISIBLE (still keeping its space) otherwise.
         if(this.activity.bannerDatas.size() == 0) {
            this.activity.advImage.setVisibility(View.VISIBLE);
            break;
         }

         this.activity.advImage.setVisibility(View.INVISIBLE);
         break;
      case 8192:
         // Content from either source is enough to show the page; && binds tighter than ||, so
         // each list is null-checked before its size is read.
         if(this.activity.nearScenicList != null && this.activity.nearScenicList.size() != 0 || this.activity.bannerDatas != null && this.activity.bannerDatas.size() != 0) {
            this.activity.showData();
            Mtq_Application.dismissLoading();
            this.activity.refreshing = false;
            this.activity.scrollView.onRefreshComplete();
            this.activity.aroundScenicList.setVisibility(View.VISIBLE);
            this.activity.scrollView.setVisibility(View.VISIBLE);
            this.activity.contentLayout.setVisibility(View.GONE);
            break;
         }

         // When both lists are empty or null, this hides the header, slider and list, shows the
         // "暂无数据" (no data) panel, and still ends the pull-to-refresh so the spinner stops.
         Mtq_Application.dismissLoading();
         this.activity.advImage.setVisibility(View.INVISIBLE);
         this.activity.slider.setVisibility(View.GONE);
         this.activity.customIndicator.setVisibility(View.GONE);
         this.activity.aroundScenicList.setVisibility(View.GONE);
         this.activity.scrollView.setVisibility(View.GONE);
         this.activity.contentLayout.setVisibility(View.VISIBLE);
         this.activity.tipsTextView.setText("暂无数据");
         this.activity.refreshing = false;
         this.activity.scrollView.onRefreshComplete();
         break;
      case 8197:
         // Banners, slider pages and dataMap are cleared before loadBanner, so a reload does not
         // add to the old entries.
         this.activity.bannerDatas.clear();
         this.activity.slider.removeAllSliders();
         this.activity.slider.setVisibility(View.GONE);
         this.activity.dataMap.clear();
         this.activity.loadBanner();
         break;
      case 8198:
         // The banner load failed, so this falls back to the static image and goes on to load
         // nearby scenic spots, letting the page still fill.
         this.activity.advImage.setVisibility(View.VISIBLE);
         this.activity.loadNearScenic();
         Mtq_Application.dismissLoading();
         this.activity.slider.setVisibility(View.GONE);
         this.activity.customIndicator.setVisibility(View.GONE);
         break;
      case 8199:
         this.activity.advImage.setVisibility(View.VISIBLE);
         this.activity.loadNearScenic();
         Mtq_Application.dismissLoading();
         this.activity.slider.setVisibility(View.GONE);
         this.activity.customIndicator.setVisibility(View.GONE);
         break;
      default:
         break;
      }
   }
}
