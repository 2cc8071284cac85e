/*
 * Reports share results as status messages. On success it sends 200 to the web screen's handler,
 * which reloads the page with share=true.
 */
package com.welnorex.weather.huodong;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.welnorex.weather.Mtq_Application;

import java.util.HashMap;

final class ShareResultListener implements PlatformActionListener {
    final Huodong_webview activity;
    ShareResultListener(Huodong_webview activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onCancel(Platform arg0, int arg1) {
        // A cancelled share shows a message only and does not reload the page.
        Mtq_Application.sendStatusMessage("分享取消");
    }

    @Override
    public final void onComplete(Platform arg0, int arg1,
            HashMap<String, Object> arg2) {
        Mtq_Application.sendStatusMessage("分享成功");
        activity.handler.sendEmptyMessage(200);
    }

    @Override
    public final void onError(Platform plat, int arg1, Throwable arg2) {
        Mtq_Application.sendStatusMessage("分享失败");
        // Errors trigger the reload only for the Sina Weibo platform; other platforms just show
        // the failure message.
        if (plat.getName().equals(SinaWeibo.NAME)) {
            activity.handler.sendEmptyMessage(200);
        }
    }
}
