/*
 * Handles the banner-carousel response for Lxj_ScenicVideo_Activity. On status 200 it hands the
 * response body to the activity's banner parser; any other status posts 8198 to the activity's
 * handler and ends the pull-to-refresh.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

final class CarouselResponseListener implements RequestCallback {
    final Lxj_ScenicVideo_Activity activity;

    CarouselResponseListener(Lxj_ScenicVideo_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void getRequestData(Message message) {
        try {
            int what = message.what;
            String log = "轮播图数据返回值result：" + what + "---" + message.obj.toString();
            Mtq_Application.syncPoint();
            Message reply = new Message();
            switch(what) {
                case 200:
                    Lxj_ScenicVideo_Activity.parseBannerData(this.activity, message.obj.toString());
                    break;
                default:
                    // Every non-200 status takes this path, and this is the only place here where
                    // refreshing is cleared and the scroll view's refresh indicator is closed.
                    reply.what = 8198;
                    this.activity.handler.sendMessage(reply);
                    this.activity.refreshing = false;
                    this.activity.scrollView.onRefreshComplete();
            }
        } catch (Exception e) {
            // Any exception lands here and ends the call without running either branch, including
            // a null message.obj in the log line above.
            Mtq_Application.syncPoint();
        }
    }
}
