/*
 * Handles confirmation of the clear-cache dialog. It shows a loading message, then runs
 * ClearCacheTask on a new thread so the deletion stays off the UI thread; the task's message 200
 * later closes the loading.
 */
package com.welnorex.weather.mtq.usercenter;

import android.content.DialogInterface;

import com.welnorex.weather.Mtq_Application;

final class SystemSettingClearCacheListener implements DialogInterface.OnClickListener {
    final System_Setting_Activity activity;

    SystemSettingClearCacheListener(System_Setting_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Mtq_Application.showLoading(activity.context, (DialogInterface.OnKeyListener) null, "正在清理");
        new Thread(new ClearCacheTask(this)).start();
    }
}
