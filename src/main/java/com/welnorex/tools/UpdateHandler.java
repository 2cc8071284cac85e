/*
 * Shows update-related UI on the handler's thread. 200 closes the loading indicator with a
 * cache-cleared toast, and 1000 says the app is up to date. 1001 opens the forced-update dialog,
 * whose Cancel exits the app, and 1002 opens the optional one, whose Cancel just closes it.
 */
package com.welnorex.tools;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.welnorex.weather.Mtq_Application;

final class UpdateHandler extends Handler {

	final UpdateManager owner;
	
	UpdateHandler(UpdateManager owner) {
		this.owner=owner;
	}
	
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 200:
				Mtq_Application.dismissLoading();
				new MyToast(this.owner.context, "缓存数据已成功清除", 500);
				break;
			case 1000:
				new MyToast(this.owner.context, "已经是最新版本了呢~", 500);
				break;
			case 1001:
				AlertDialog ad = new AlertDialog.Builder(
						this.owner.context).create();
				// The forced dialog shows the stored explanation text, and its Update button
				// downloads from owner.url.
				ad.setMessage(this.owner.explanation);
				ad.setButton("更新", new ApkInstallClickListener(this.owner, this.owner.url));
				ad.setButton2("取消", new ExitClickListener(this.owner));
				ad.show();
				break;
			case 1002:
				AlertDialog ddd = new AlertDialog.Builder(this.owner.context)
						.create();
				ddd.setMessage("是否更新软件?");
				ddd.setButton("更新", new ApkDownloadClickListener(this.owner, this.owner.url));
				ddd.setButton2("取消", new DismissClickListener(this.owner));
				ddd.show();
				break;
		}
	}
	
}
