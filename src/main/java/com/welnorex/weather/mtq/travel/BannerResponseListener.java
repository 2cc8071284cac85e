/*
 * Receives the banner request result. Status 200 passes the body to parseBannerData. Any other
 * status posts 8198 to the activity's handler, which shows the fallback image and loads nearby
 * scenic spots, and then ends the pull-to-refresh.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

final class BannerResponseListener implements RequestCallback {
   final Lxj_AroundScenic_Activity activity;

   BannerResponseListener(Lxj_AroundScenic_Activity activity) {
      this.activity = activity;
   }

   @Override
   public final void getRequestData(Message msg) {
      try {
         int what = msg.what;
         StringBuilder logText = new StringBuilder();
         logText.append("轮播图数据返回值result：").append(what).append("---").append(msg.obj.toString());
         Mtq_Application.syncPoint();
         // The failure message is built up front but sent only from the default branch.
         Message failMessage = new Message();
         switch(what) {
         case 200:
            this.activity.parseBannerData(msg.obj.toString());
            return;
         default:
            failMessage.what = 8198;
            this.activity.handler.sendMessage(failMessage);
            this.activity.refreshing = false;
            this.activity.scrollView.onRefreshComplete();
         }
      } catch (Exception e) {
         // An exception here, including one from a null msg.obj, posts no 8198 and leaves
         // refreshing and the scroll view unchanged, unlike the non-200 path.
         StringBuilder errorLog = new StringBuilder();
         errorLog.append("轮播图网络请求返回数据操作时出现异常--Exception:").append(e.toString());
         Mtq_Application.syncPoint();
      }
   }
}
