/*
 * Handles messages for the web screen. Code 1111 closes it with a slide-right exit, and code 200
 * reloads webUrl with device, uuid and share=true parameters, giving a URL like
 * page?device=<id>&uuid=<time>&share=true.
 */
package com.welnorex.weather.huodong;

import android.os.Handler;
import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;

import java.text.SimpleDateFormat;
import java.util.Date;

final class WebMessageHandler extends Handler {
    final Huodong_webview activity;
    WebMessageHandler(Huodong_webview activity) {
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {

            case 1111:
                activity.finish();
                activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case 200:
                Mtq_Application.syncPoint();
                // uuid is the current time as a 14-digit yyyyMMddHHmmss number, so each reload URL
                // is different.
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMddHHmmss");
                String timestamp = sdf2.format(new Date());
                long umm = Long.parseLong(timestamp);
                // The parameters go into a local shareUrl, leaving activity.webUrl unchanged for
                // later reloads.
                String shareUrl;
                // The separator follows the same rule as in onCreate: & when webUrl already has a
                // query, ? otherwise.
                if (activity.webUrl.contains("?")) {
                    shareUrl = activity.webUrl + "&device="
                            + Mtq_Application.deviceId + "&uuid=" + umm
                            + "&share=true";
                } else {
                    shareUrl = activity.webUrl + "?device="
                            + Mtq_Application.deviceId + "&uuid=" + umm
                            + "&share=true";
                }
                Mtq_Application.syncPoint();
                activity.webView.loadUrl(shareUrl);
                break;
            // Other codes are ignored.
            default:
                break;
        }
    }
}
