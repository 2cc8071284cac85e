/*
 * Runs on the main thread and turns DownloadThread's messages into UI actions on LoginActivity.
 * 425 sets the dialog's progress from arg1, 426 installs the finished APK, 427 reports a failed
 * download, and 428 reports too little storage. The last three each close the dialog and then send
 * 1000 to the activity's dHandler.
 */
package com.welnorex.weather.mtq;

import android.os.Handler;
import android.os.Message;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.MyToast;
import com.welnorex.weather.Mtq_Application;

final class DownloadHandler extends Handler{
    final LoginActivity activity;
    DownloadHandler(LoginActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            case 425:
                activity.progressDialog.setProgress(msg.arg1);
                break;
            case 426:
                activity.progressDialog.cancel();
                // The path is rebuilt from mtqDir and pendingModule, the same pieces
                // ApkDownloadClickListener used to start the download.
                AppUtils.installApk(activity.context,Mtq_Application.mtqDir + "/" + activity.pendingModule);
                activity.dHandler.sendEmptyMessage(1000);
                break;
            case 427:
                Mtq_Application.syncPoint();
                activity.progressDialog.cancel();
                new MyToast(activity.context, "下载失败", 0);
                activity.dHandler.sendEmptyMessage(1000);
                break;
            case 428:
                activity.progressDialog.cancel();
                new MyToast(activity.context, "存储空间不足", 0);
                activity.dHandler.sendEmptyMessage(1000);
                break;
        }
    }
}
