/*
 * Asks the user to download or update the live video component APK, then installs it. onCreate
 * picks a versioned path under Mtq_Application.mtqDir, fills the prompt text and labels
 * actionButton as install or download; the label is mirrored into the button tag, which onClick
 * reads to decide what to do. Download starts an HttpUtils download whose progress, failure and
 * success are shown through the static onDownload methods, and success chains straight into
 * install. Every key press is consumed, so only the cancel view leaves the screen.
 */
package com.welnorex.weather.mtq.scenicsearch;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.MyToast;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import welnorex.api.net.HttpUtils;
import welnorex.api.net.http.HttpHandler;

public class SjspDownloadLiveComponentA extends Activity implements
		View.OnClickListener {

	private String apkPath = Mtq_Application.mtqDir + "/mtq_live_android.apk";
	private HttpHandler downloadTask;
	private String downloadPrompt = "您将打开直播视频，您需安装由美天气免费提供的视频直播组件才能继续观看，请下载安装。";
	private String updatePrompt = "美天气视频直播组件已经升级，您需要更新才能继续观看，请下载安装。";
	private boolean isUpdate = false;
	private TextView infoView;
	TextView actionButton;

	/**
	 * Disables the button while a download runs, so further taps do nothing; the tag still holds
	 * the download label.
	 */
	static void onDownloadStart(SjspDownloadLiveComponentA activity) {
		activity.actionButton.setClickable(false);
		activity.actionButton.setText("0.00%");
	}

	static void onDownloadProgress(SjspDownloadLiveComponentA activity,
			long total, long current) {
		// The percentage is current over total in float, e.g. 512 of 2048 bytes gives 25.00%.
		activity.actionButton.setText(AppUtils.formatNumber(
				(float) current / total * 100.0F, "0.00") + "%");
	}

	static void onDownloadFailed(SjspDownloadLiveComponentA activity,
			String path) {
		activity.onDownloadFinished(path, false);
	}

	// flag is true when the user cancelled the download
	void onDownloadFinished(String path, boolean flag) {
		if (flag)
			new MyToast(this, "已取消下载", 1000);
		else
			new MyToast(this, "很抱歉,网络不稳定,下载失败了",
					1000);
		// Removes the partial or downloaded file and restores the download label, tag and
		// clickability, so the next tap starts a fresh download.
		File file = new File(path);
		if (file.exists() && file.isFile())
			file.delete();
		actionButton.setText("下载");
		actionButton.setTag(actionButton.getText());
		actionButton.setClickable(true);
	}

	// switches the button to install and starts the installation right away
	static void onDownloadSuccess(SjspDownloadLiveComponentA activity) {
		activity.actionButton.setText("安装");
		activity.actionButton.setTag(activity.actionButton.getText());
		activity.onClick(activity.actionButton);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tV_cancel:
			if (downloadTask != null) {
				onDownloadFinished(this.apkPath, true);
				downloadTask.cancel();
				downloadTask = null;

			}
			finish();
			break;
		case R.id.tV_do:
			// The tag is appended to an empty string, so a missing tag becomes the text "null" and
			// matches neither label.
			String action = actionButton.getTag() + "";
			if (action.equals("安装")) {
				AppUtils.installApk(this, this.apkPath);
				finish();
			} else if (action.equals("下载")) {

				String msg = "下载地址:"
						+ Mtq_Application.videoVersionPrefs.getString("url", "");
				// syncPoint runs before the url is read from videoVersionPrefs. The returned
				// handle is kept in downloadTask so the cancel branch can stop it.
				Mtq_Application.syncPoint();
				String downloadUrl = Mtq_Application.videoVersionPrefs
						.getString("url", "");
				String targetPath = this.apkPath;
				DownloadCallback downloadCallback = new DownloadCallback(this,
						targetPath);
				HttpUtils httpUtils = new HttpUtils();
				downloadTask = httpUtils.download(downloadUrl,
						targetPath, true, true, downloadCallback);
				break;
			}
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mtq_4_download_live_component_a);
		// The file name carries the component version, falling back to 1000 when none is stored;
		// it replaces the field's unversioned default path.
		this.isUpdate = getIntent().getBooleanExtra("isUpdate", false);
		this.apkPath = Mtq_Application.mtqDir
				+ "/mtq_live_android_"
				+ Mtq_Application.videoVersionPrefs.getInt("version", 1000)
				+ ".apk";
		findViewById(R.id.tV_cancel).setOnClickListener(this);
		this.infoView = ((TextView) findViewById(R.id.tV_show_info));
		if (!this.isUpdate)
			infoView.setText(downloadPrompt
					+ "\n版本:v"
					+ Mtq_Application.videoVersionPrefs.getString(
							"vedioVersion", "1.0") + "\n大小:"
					+ Mtq_Application.videoVersionPrefs.getString("size", "")
					+ "M");
		else
			infoView.setText(updatePrompt
					+ "\n版本:v"
					+ Mtq_Application.videoVersionPrefs.getString(
							"vedioVersion", "1.0") + "\n大小:"
					+ Mtq_Application.videoVersionPrefs.getString("size", "")
					+ "M");
		actionButton = (TextView) findViewById(R.id.tV_do);
		actionButton.setOnClickListener(this);
		// When not updating, any existing file is deleted first, so the install label appears only
		// when isUpdate is true and the versioned file is already present.
		File file = new File(this.apkPath);
		if ((file.exists()) && (!this.isUpdate))
			file.delete();
		if ((file.exists()) && (file.isFile()))
			actionButton.setText("安装");
		else
			actionButton.setText("下载");
		this.actionButton.setTag(this.actionButton.getText());

	}

	/**
	 * Returns true for every key, including back, so keys never dismiss the activity.
	 */
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		return true;
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("SjspDownloadLiveComponentA");
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("SjspDownloadLiveComponentA");
	}
}
