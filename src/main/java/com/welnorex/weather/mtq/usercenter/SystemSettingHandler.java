/*
 * Handles results for the settings screen. Message 200, posted by ClearCacheTask once deletion
 * finishes, dismisses the loading dialog and shows a success toast; other codes are ignored.
 */
package com.welnorex.weather.mtq.usercenter;

import android.os.Handler;
import android.os.Message;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.Mtq_Application;

final class SystemSettingHandler extends Handler {
    final System_Setting_Activity activity;

    SystemSettingHandler(System_Setting_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 200:
                Mtq_Application.dismissLoading();
                new MyToast(activity.context, "缓存数据已成功清除", 500);
                break;
        }
    }
}
