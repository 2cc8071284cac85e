/*
 * Receives the map-data response for Lxj_LD_Activity. A 200 code hands the message to a
 * WeatherMapDataTask on a new thread, so handleMapData does not run on the calling thread. Any
 * other code sends 8195 to the activity's handler; MapMessageHandler answers that code with
 * showNoData. Exceptions, including the one from a null msg.obj, are caught and end the callback.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

final class WeatherMapDataListener implements RequestCallback {
    final Lxj_LD_Activity activity;

    WeatherMapDataListener(Lxj_LD_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void getRequestData(Message msg) {
        try {
            int result = msg.what;
            StringBuilder sbStr = new StringBuilder();
            sbStr.append("\u5929\u6c14\u641c\u5730\u56fe\u6570\u636e\u8fd4\u56de\u503cresult\uff1a");
            sbStr.append(result);
            sbStr.append("---");
            sbStr.append(msg.obj.toString());
            Mtq_Application.syncPoint();
            Message failMessage;
            switch (result) {
                case 200:
                    // Each 200 response starts its own thread, so two quick responses can run
                    // handleMapData at the same time.
                    new Thread(new WeatherMapDataTask(this, msg)).start();
                    break;
                default:
                    failMessage = new Message();
                    failMessage.what = 8195;
                    this.activity.handler.sendMessage(failMessage);
                    break;
            }
        } catch (Exception e) {
            StringBuilder sbEx = new StringBuilder();
            sbEx.append("\u5b9e\u51b5\u5730\u56fe\u7f51\u7edc\u8bf7\u6c42\u8fd4\u56de\u6570\u636e\u64cd\u4f5c\u65f6\u51fa\u73b0\u5f02\u5e38--Exception:");
            sbEx.append(e.toString());
            Mtq_Application.syncPoint();
        }

    }
}
