/*
 * Turns DownloadThread's messages into UI actions on this handler's thread. 425 moves the bar to
 * arg1 percent, and 426 closes the dialog and installs the apk from mtqDir/apkName. 427 and 428
 * close the dialog with a failure or low-storage toast.
 */
package com.welnorex.tools;

import android.os.Handler;
import android.os.Message;

import com.welnorex.weather.Mtq_Application;

final class DownloadProgressHandler extends Handler {

	final UpdateManager owner;
	
	DownloadProgressHandler(UpdateManager owner) {
		this.owner=owner;
	}
	
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);		
		switch (msg.what) {
		case 425: {
			this.owner.progressDialog.setProgress(msg.arg1);
			break;
		}
		case 426: {
			this.owner.progressDialog.cancel();
			AppUtils.installApk(this.owner.context, Mtq_Application.mtqDir + "/"
					+ this.owner.apkName);
			break;
		}
		case 427: {
			Mtq_Application.syncPoint();
			this.owner.progressDialog.cancel();
			new MyToast(this.owner.context, "下载失败", 1000);
			break;
		}
		case 428: {
			this.owner.progressDialog.cancel();
			new MyToast(this.owner.context, "存储空间不足", 1000);
			break;
		}
		}
	}
}
