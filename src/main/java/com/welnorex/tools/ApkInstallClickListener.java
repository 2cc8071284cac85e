/*
 * Runs the download flow for the Update button of the forced-update dialog. An .apk URL leads to a
 * fresh download into Mtq_Application.mtqDir under a progress dialog whose cancel button stops the
 * DownloadThread. The name, dialog and thread are kept on the shared UpdateManager, and
 * DownloadProgressHandler installs the file once the thread reports completion. Any other URL is
 * opened with a view intent and the calling activity finishes.
 */
package com.welnorex.tools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;

import java.io.File;

final class ApkInstallClickListener implements DialogInterface.OnClickListener {

	final UpdateManager owner;
	final String url;
	
	ApkInstallClickListener(UpdateManager owner, String url) {
		this.owner=owner;
		this.url=url;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		// Only URLs whose last four characters contain ".apk" are downloaded here; shorter URLs go
		// to the else branch.
		if ((this.url != null) && (this.url.length() > 4)
				&& (this.url.substring(this.url.length() - 4).contains(".apk"))) {
			int i = this.url.lastIndexOf("/");
			// Everything after the last slash is the local file name, e.g. /files/weather.apk
			// becomes weather.apk.
			this.owner.apkName = this.url.substring(i + 1);
			
			File f1 = new File(Mtq_Application.mtqDir + "/"
					+ this.owner.apkName);
			if (f1.exists()) {
				f1.delete();
			}
			// Only the final directory level is created, so the parent of mtqDir must exist.
			File dir = new File(Mtq_Application.mtqDir);
			if (!dir.exists()) {
				dir.mkdir();
			}
			
			File f = new File(Mtq_Application.mtqDir + "/"
					+ this.owner.apkName);
			
			if (!f.exists()) {
				this.owner.progressDialog = new ProgressDialog(this.owner.context);
				this.owner.progressDialog.setCanceledOnTouchOutside(false);
				this.owner.progressDialog.setCancelable(true);
				this.owner.progressDialog.setMessage("下载中...");
				this.owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				this.owner.progressDialog.setButton("取消下载", new CancelDownloadClickListener(this.owner, Mtq_Application.mtqDir, this.owner.apkName));
				this.owner.progressDialog.setOnKeyListener(new SuppressKeyListener(this.owner));
				this.owner.progressDialog.setMax(100);
				this.owner.progressDialog.setIndeterminate(false);
				this.owner.progressDialog.show();
				this.owner.downloadThread = new DownloadThread(this.owner, this.url, Mtq_Application.mtqDir, this.owner.apkName);
				this.owner.downloadThread.start();
			} else {
				// Runs only if the old file could not be removed; message 1000 then shows the
				// up-to-date toast.
				new MyToast(this.owner.context, "文件已下载", 1000);
				Message m = new Message();
				m.what = 1000;
				this.owner.updateHandler.sendMessage(m);
			}
			dialog.cancel();
		} else {
			dialog.cancel();
			// The owner's context is cast to Activity and finished after the view intent starts.
			Intent i = new Intent("android.intent.action.VIEW", Uri.parse(this.url));
			this.owner.context.startActivity(i);
			((Activity) this.owner.context).finish();
			((Activity) this.owner.context).overridePendingTransition(0, R.anim.base_slide_right_out);
		}
	}
}
