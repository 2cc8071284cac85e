/*
 * Receives the travel-data response for Lxj_DJLY_Activity. Status 200 passes the body to
 * parseSeasonData. Any other status ends the pull-to-refresh before posting 8194 to the screen's
 * handler.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

/**
 * 当季旅游网络数据请求回调
 */
final class TravelDataCallback implements RequestCallback {
    final Lxj_DJLY_Activity activity;

    TravelDataCallback(Lxj_DJLY_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void getRequestData(Message msg) {
        try {
            // A null msg.obj throws here before the switch, so neither the parse nor the failure
            // message runs.
            String result = "当季旅行数据返回值result：" + msg.what + "---" + msg.obj.toString();
            Mtq_Application.syncPoint();
            Message msg2 = new Message();
            switch (msg.what) {
                case 200:
                    activity.parseSeasonData(msg.obj.toString());
                    break;
                default:
                    activity.refreshing = false;
                    activity.scrollView.onRefreshComplete();
                    // 8194 dismisses the loading dialog and shows the failure tip with its reload.
                    activity.handler.sendEmptyMessage(8194);
                    break;
            }
        } catch (Exception e) {
            // Exceptions, including any thrown inside parseSeasonData, only reach syncPoint here,
            // and refreshing is not reset.
            Mtq_Application.syncPoint();
        }
    }
}
