package com.welnorex.weather.mtq.travel;

import android.os.Handler;
import android.os.Message;

import com.welnorex.weather.Mtq_Application;

/**
 * Switches the views of the nearby-scenic page by message code. Visibility 0, 4 and 8 are VISIBLE,
 * INVISIBLE and GONE.
 */
final class AroundScenicHandler extends Handler {
   final Lxj_AroundScenic_Activity activity;

   AroundScenicHandler(Lxj_AroundScenic_Activity activity) {
      this.activity = activity;
   }

   @Override
   public final void handleMessage(Message msg) {
      switch(msg.what) {
      case 600:
         // The placeholder image shows only when there are no banners. Otherwise it is INVISIBLE
         // and keeps its space.
         if(this.activity.bannerDatas.size() == 0) {
            this.activity.advImage.setVisibility(0);
            break;
         }

         this.activity.advImage.setVisibility(4);
         break;
      case 8192:
         // Content is shown if either list is non-empty, and a null list counts as empty. When
         // both are empty, every content view is hidden and the no-data tip is shown.
         if(this.activity.nearScenicList != null && this.activity.nearScenicList.size() != 0 || this.activity.bannerDatas != null && this.activity.bannerDatas.size() != 0) {
            this.activity.showData();
            Mtq_Application.dismissLoading();
            this.activity.refreshing = false;
            this.activity.scrollView.onRefreshComplete();
            this.activity.aroundScenicList.setVisibility(0);
            this.activity.scrollView.setVisibility(0);
            this.activity.contentLayout.setVisibility(8);
            break;
         }

         Mtq_Application.dismissLoading();
         this.activity.advImage.setVisibility(4);
         this.activity.slider.setVisibility(8);
         this.activity.customIndicator.setVisibility(8);
         this.activity.aroundScenicList.setVisibility(8);
         this.activity.scrollView.setVisibility(8);
         this.activity.contentLayout.setVisibility(0);
         this.activity.tipsTextView.setText("暂无数据");
         this.activity.refreshing = false;
         this.activity.scrollView.onRefreshComplete();
         break;
      case 8197:
         // Banners, slider and dataMap are cleared before reloading, so new banner data is not
         // appended to old data.
         this.activity.bannerDatas.clear();
         this.activity.slider.removeAllSliders();
         this.activity.slider.setVisibility(8);
         this.activity.dataMap.clear();
         this.activity.loadBanner();
         break;
      // Codes 8198 and 8199 behave the same way. They show the placeholder, hide the slider and
      // indicator, and load the nearby list without banners.
      case 8198:
         this.activity.advImage.setVisibility(0);
         this.activity.loadNearScenic();
         Mtq_Application.dismissLoading();
         this.activity.slider.setVisibility(8);
         this.activity.customIndicator.setVisibility(8);
         break;
      case 8199:
         this.activity.advImage.setVisibility(0);
         this.activity.loadNearScenic();
         Mtq_Application.dismissLoading();
         this.activity.slider.setVisibility(8);
         this.activity.customIndicator.setVisibility(8);
         break;
      default:
         break;
      }
   }
}
