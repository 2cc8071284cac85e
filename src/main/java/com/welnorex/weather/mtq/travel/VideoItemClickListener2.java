/*
 * Opens a tapped video in a separate live-video app. Logged-out users get the login dialog
 * instead. Otherwise, the installed app's version code is compared with the one stored in
 * videoVersionPrefs: an older or missing app triggers JQXQ_Activity.startDownload, and a current
 * one is launched with the item's "videoUrl".
 */
package com.welnorex.weather.mtq.travel;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.AdapterView;

import com.welnorex.weather.Mtq_Application;

import java.util.HashMap;

final class VideoItemClickListener2 implements AdapterView.OnItemClickListener {
   final JQXQ_Activity activity;

   VideoItemClickListener2(JQXQ_Activity activity) {
      this.activity = activity;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      // Only a loginState of "1" counts as logged in; null or any other value shows the login
      // dialog.
      if(Mtq_Application.userInfo.getLoginState() != null && Mtq_Application.userInfo.getLoginState().equals("1")) {
         try {
            // getPackageInfo throws NameNotFoundException when the app is not installed; that
            // lands in the outer catch, which calls startDownload with false, whereas an outdated
            // app calls it with true.
            PackageInfo packageInfo = this.activity.context.getPackageManager().getPackageInfo("com.welnorex.weather.mtq_live", 0);

            int requiredVersion;
            try {
               // The required version falls back to 1000 both when the key is missing and when its
               // stored value is not a number.
               requiredVersion = Integer.valueOf(Mtq_Application.videoVersionPrefs.getString("vedioVersion", "1000")).intValue();
            } catch (Exception e) {
               StringBuilder errorLog = (new StringBuilder()).append("视频出错0：").append(e.toString());
               Mtq_Application.syncPoint();
               requiredVersion = 1000;
            }

            StringBuilder versionLog = (new StringBuilder()).append("视频插件版本号：").append(packageInfo.versionCode).append(",xml:").append(requiredVersion);
            Mtq_Application.syncPoint();
            // For example, installed 900 against a stored 1000 starts the download; installed 1000
            // or higher launches the app.
            if(packageInfo.versionCode < requiredVersion) {
               JQXQ_Activity.startDownload(this.activity.context, true);
               return;
            }

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setComponent(new ComponentName("com.welnorex.weather.mtq_live", "com.welnorex.weather.mtq_live.sjsp.MainActivity"));
            intent.putExtra("live_url", ((HashMap)this.activity.videoList.get(position)).get("videoUrl").toString());
            StringBuilder urlLog = (new StringBuilder()).append("视频地址：").append(((HashMap)this.activity.videoList.get(position)).get("videoUrl").toString());
            Mtq_Application.syncPoint();
            this.activity.context.startActivity(intent);
            // After a launch, the installed version code is stored, so the next check compares
            // against it.
            Mtq_Application.videoVersionPrefs.edit().putString("vedioVersion", "" + packageInfo.versionCode).commit();
         } catch (Exception e) {
            StringBuilder errorLog = (new StringBuilder()).append("视频出错：").append(e.toString());
            Mtq_Application.syncPoint();
            JQXQ_Activity.startDownload(this.activity.context, false);
         }
      } else {
         Mtq_Application.showLoginDialog(this.activity.context, "");
      }
   }
}
