/*
 * Opens the tapped video's videoUrl in the separate mtq_live package, but only when the login
 * state is "1"; otherwise it shows the login dialog. If the installed package's versionCode is
 * below the stored vedioVersion (default 1000), it starts the download component with true. If the
 * package is missing or any step throws, it starts it with false.
 */
package com.welnorex.weather.mtq.travel;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.AdapterView;

import com.welnorex.weather.Mtq_Application;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Opens the selected video in the live video plugin.
 */
final class VideoItemClickListener implements AdapterView.OnItemClickListener {

	final Lxj_ScenicVideo_Activity scenicActivity;

	VideoItemClickListener(Lxj_ScenicVideo_Activity scenicActivity) {
		this.scenicActivity = scenicActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int p_position,
			long arg3) {

		if (Mtq_Application.userInfo.getLoginState() == null
				|| !Mtq_Application.userInfo.getLoginState().equals("1")) {
			Mtq_Application.showLoginDialog(scenicActivity.context, "");
			return;
		}
		try {
			PackageInfo packageInfo = scenicActivity.context.getPackageManager()
					.getPackageInfo("com.welnorex.weather.mtq_live", 0);
			int remoteVersionCode = 1000;
			try {
				// A non-numeric stored value keeps the default of 1000.
				remoteVersionCode = Integer.valueOf(Mtq_Application.videoVersionPrefs
						.getString("vedioVersion", "1000"));
			} catch (Exception e) {
				com.welnorex.weather.Mtq_Application.syncPoint();
			}

			String logString = "视频插件版本号："
					+ packageInfo.versionCode + ",xml:" + remoteVersionCode;
			com.welnorex.weather.Mtq_Application.syncPoint();
			if (packageInfo.versionCode < remoteVersionCode) {
				Lxj_ScenicVideo_Activity
						.startDownloadComponent(scenicActivity.context, true);
				return;
			}
			MobclickAgent.onEvent(scenicActivity.context, "Scenic_Video");
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			intent.setComponent(
					new ComponentName(
							"com.welnorex.weather.mtq_live",
							"com.welnorex.weather.mtq_live.sjsp.MainActivity"));
			// p_position indexes videoList directly, so the grid must list videos in videoList
			// order.
			intent.putExtra("live_url",
					((HashMap) scenicActivity.videoList.get(p_position)).get("videoUrl").toString());

			logString = "视频地址："
					+ ((HashMap) scenicActivity.videoList.get(p_position)).get("videoUrl")
							.toString();
			com.welnorex.weather.Mtq_Application.syncPoint();
			scenicActivity.context.startActivity(intent);
			// After a launch, the installed versionCode is stored, so later taps compare against
			// it.
			Mtq_Application.videoVersionPrefs.edit()
					.putString("vedioVersion", "" + packageInfo.versionCode).commit();
		} catch (Exception e) {
			com.welnorex.weather.Mtq_Application.syncPoint();
			Lxj_ScenicVideo_Activity
					.startDownloadComponent(scenicActivity.context, false);
		}
	}
}
