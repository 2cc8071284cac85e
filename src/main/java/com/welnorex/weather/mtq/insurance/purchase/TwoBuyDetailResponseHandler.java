/*
 * Turns the scenic detail reply into one of three messages for TQBX_TwoBuy_Activity's handler. It
 * hides the loading indicator and parses a status-200 body into activity.weatherCache. It then
 * posts 8192 when that list has entries, 8193 when it is null or empty, and 8194 for any other
 * status.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

final class TwoBuyDetailResponseHandler implements RequestCallback {
    final TQBX_TwoBuy_Activity activity;

    TwoBuyDetailResponseHandler(TQBX_TwoBuy_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void getRequestData(Message msg) {
        try {
            Mtq_Application.dismissLoading();
            int result = msg.what;
            // msg.obj is read before the switch, so a null body throws here and lands in the
            // catch, which posts no message.
            String message = "景区数据返回值result：" + result + "---" + msg.obj.toString();
            Mtq_Application.syncPoint();
            switch (result) {
                case 200:
                    // The parsed list is stored on the activity before posting, so the handler can
                    // read it once 8192 arrives.
                    activity.weatherCache = WeatherDataParser.parseScenicDetail(msg.obj.toString());
                    if (activity.weatherCache == null || activity.weatherCache.size() == 0) {
                        Message msg1 = new Message();
                        msg1.what = 8193;
                        activity.handler.sendMessage(msg1);
                    } else {
                        Message msg1 = new Message();
                        msg1.what = 8192;
                        activity.handler.sendMessage(msg1);
                    }
                    break;
                default:
                    Message msg2 = new Message();
                    msg2.what = 8194;
                    activity.handler.sendMessage(msg2);
                    break;
            }
        } catch (Exception e) {
            Mtq_Application.syncPoint();
        }
    }
}
