/*
 * Handles a tap on the around-scenic banner by reading the first banner entry's "directUrlTo"
 * link. When that link is non-empty, it opens it either through a system VIEW intent or in the
 * in-app Huodong_webview screen, using the entry's name as the title. It reads bannerDatas from
 * the owning Lxj_AroundScenic_Activity, so that list must hold at least one map by the time a
 * click arrives.
 */
package com.welnorex.weather.mtq.travel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.huodong.Huodong_webview;
import com.welnorex.weather.mtq.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class AroundScenicBannerClickListener implements View.OnClickListener {
   final Lxj_AroundScenic_Activity activity;

   AroundScenicBannerClickListener(Lxj_AroundScenic_Activity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // Only entry 0 is read, whichever slide was tapped; a missing or empty link makes the click
      // do nothing, not even the transition.
      if(((HashMap)this.activity.bannerDatas.get(0)).get("directUrlTo") != null && !((String)((HashMap)this.activity.bannerDatas.get(0)).get("directUrlTo")).equals("")) {
         StringBuilder urlBuilder = new StringBuilder();
         String targetUrl = urlBuilder.append("").append((String)((HashMap)this.activity.bannerDatas.get(0)).get("directUrlTo")).toString();
         // Type "0" opens the link in an external browser
         if(AppUtils.getUrlType(targetUrl).equals("0")) {
            StringBuilder uriBuilder = new StringBuilder();
            Uri uri = Uri.parse(uriBuilder.append("").append((String)((HashMap)this.activity.bannerDatas.get(0)).get("directUrlTo")).toString());
            Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
            this.activity.startActivity(viewIntent);
         } else {
            // Any other URL type goes to Huodong_webview with the link as "loadUrl" and the name
            // as "title"; a missing name becomes the text "null" because StringBuilder appends it
            // that way.
            Intent webIntent = new Intent(this.activity.context, Huodong_webview.class);
            StringBuilder loadUrlBuilder = new StringBuilder();
            String loadUrl = loadUrlBuilder.append("").append((String)((HashMap)this.activity.bannerDatas.get(0)).get("directUrlTo")).toString();
            webIntent.putExtra("loadUrl", loadUrl);
            StringBuilder titleBuilder = new StringBuilder();
            String title = titleBuilder.append("").append((String)((HashMap)this.activity.bannerDatas.get(0)).get("name")).toString();
            webIntent.putExtra("title", title);
            Context context = this.activity.context;
            // Records the Umeng analytics event "20005" only on the in-app branch, just before
            // starting the screen.
            MobclickAgent.onEvent(context, "20005");
            this.activity.startActivity(webIntent);
         }

         // Applies the slide-in animation after either branch has started its activity.
         this.activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
      }
   }
}
