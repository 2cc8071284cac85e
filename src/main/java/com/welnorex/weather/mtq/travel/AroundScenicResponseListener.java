/*
 * Receives the nearby-scenic request result. Status 200 hands the body string to the activity's
 * parseNearScenicData; any other status, or an exception, clears the activity's refreshing flag
 * and ends the pull-to-refresh on the scroll view.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

final class AroundScenicResponseListener implements RequestCallback {
   final Lxj_AroundScenic_Activity activity;

   AroundScenicResponseListener(Lxj_AroundScenic_Activity activity) {
      this.activity = activity;
   }

   @Override
   public final void getRequestData(Message msg) {
      try {
         int what = msg.what;
         StringBuilder logText = new StringBuilder();
         // msg.obj is dereferenced before the status is checked, so a null body lands in the catch
         // block and is handled like a failed request.
         logText.append("周边景区数据返回值result：").append(what).append("---").append(msg.obj.toString());
         Mtq_Application.syncPoint();
         switch(what) {
         case 200:
            // A successful response returns here without resetting refreshing or the scroll view.
            this.activity.parseNearScenicData(msg.obj.toString());
            return;
         default:
            this.activity.refreshing = false;
            this.activity.scrollView.onRefreshComplete();
         }
      } catch (Exception e) {
         StringBuilder errorLog = new StringBuilder();
         errorLog.append("周边景区网络请求返回数据操作时出现异常--Exception:").append(e.toString());
         Mtq_Application.syncPoint();
         this.activity.refreshing = false;
         this.activity.scrollView.onRefreshComplete();
      }
   }
}
