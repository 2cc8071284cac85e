/*
 * Runs on a worker thread to wipe cached data. It deletes every stored BgModel and HuodongModel
 * row through LitePal and removes two directories from disk. It then posts message 200 so the
 * settings handler can close the loading dialog and confirm.
 */
package com.welnorex.weather.mtq.usercenter;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.huodong.model.HuodongModel;
import com.welnorex.weather.mtq.backgroundsetting.model.BgModel;

import java.io.File;

import org.litepal.crud.DataSupport;

final class ClearCacheTask implements Runnable {
    final SystemSettingClearCacheListener listener;

    ClearCacheTask(SystemSettingClearCacheListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        DataSupport.deleteAll(BgModel.class, new String[0]);
        DataSupport.deleteAll(HuodongModel.class, new String[0]);
        AppUtils.deleteDir(new File(Mtq_Application.mtqDir));
        // The suffix is appended straight onto bgDir with no separator added.
        File bgDir = new File(Mtq_Application.bgDir + "广告");
        AppUtils.deleteDir(bgDir);
        listener.activity.handler.sendEmptyMessage(200);
    }
}
