/*
 * Routes the banner request result back to Lxj_DJLY_Activity. Status 200 hands the body to
 * parseBannerData. Any other status posts 8199 to the screen's handler and ends the
 * pull-to-refresh. A null msg.obj throws on toString before the switch, and the catch block only
 * calls syncPoint.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

/**
 * 轮播图网络数据请求回调
 */
final class BannerDataCallback implements RequestCallback {
    final Lxj_DJLY_Activity activity;

    BannerDataCallback(Lxj_DJLY_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void getRequestData(Message msg) {
        try {
            String result = "轮播图数据返回值result：" + msg.what + "---" + msg.obj.toString();
            Mtq_Application.syncPoint();
            Message msg2 = new Message();
            switch (msg.what) {
                case 200:
                    activity.parseBannerData(msg.obj.toString());
                    break;
                default:
                    // In DjlyHandler, 8199 shows advImage, hides the slider and indicator and
                    // still runs loadCategories, so the rest of the page loads without banners.
                    msg2.what = 8199;
                    activity.handler.sendMessage(msg2);
                    activity.refreshing = false;
                    activity.scrollView.onRefreshComplete();
                    break;
            }

        } catch (Exception e) {
            Mtq_Application.syncPoint();
        }

    }
}
