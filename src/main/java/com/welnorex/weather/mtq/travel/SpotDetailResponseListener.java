/*
 * Turns the scenic-spot detail response into one of three messages to JQXQ_Activity's handler. It
 * sends 8192 when the parsed map has entries, 8193 when the map is null or empty, and 8194 for any
 * non-200 status. The loading indicator is dismissed before anything else is read, so it closes on
 * each of these paths.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

final class SpotDetailResponseListener implements RequestCallback {
    final JQXQ_Activity activity;

    SpotDetailResponseListener(JQXQ_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void getRequestData(Message message) {
        try {
            Mtq_Application.dismissLoading();
            int what = message.what;
            String log = "景区数据返回值result：" + what + "---" + message.obj.toString();
            Mtq_Application.syncPoint();
            switch(what) {
                case 200:
                    // The parsed map is stored on the activity before a message is sent, so the
                    // code handling 8192 can read detailMap.
                    this.activity.detailMap = WeatherDataParser.parseScenicDetail(message.obj.toString());
                    if (this.activity.detailMap != null && this.activity.detailMap.size() != 0) {
                        Message success = new Message();
                        success.what = 8192;
                        this.activity.handler.sendMessage(success);
                    } else {
                        Message empty = new Message();
                        empty.what = 8193;
                        this.activity.handler.sendMessage(empty);
                    }
                    break;
                default:
                    Message failure = new Message();
                    failure.what = 8194;
                    this.activity.handler.sendMessage(failure);
            }
        } catch (Exception e) {
            // Any exception ends the call here, and no message reaches the handler.
            Mtq_Application.syncPoint();
        }
    }
}
