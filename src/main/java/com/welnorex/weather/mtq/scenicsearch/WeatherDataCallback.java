/*
 * Receives the response to a map data request. A 200 result is handed to a new thread that runs
 * ParseDataTask, and any other result sends 8195 to the fragment's handler.
 */
package com.welnorex.weather.mtq.scenicsearch;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

final class WeatherDataCallback implements RequestCallback {
    final ScenicMapFragment fragment;

    WeatherDataCallback(ScenicMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void getRequestData(Message message) {
        try {
            // The dialog is dismissed first, so it closes even if a later step throws.
            Mtq_Application.dismissLoading();

            int result = message.what;
            // A null message.obj throws here; the catch swallows it, so in that case neither a
            // parse nor an 8195 message follows.
            String logText = "天气搜地图数据返回值result：" + result + "---" + message.obj.toString();
            Mtq_Application.syncPoint();

            switch (result) {
                case 200:
                    // Parsing runs on a new thread per response, so two quick responses can parse
                    // at the same time and write the same fragment fields.
                    Thread parseThread = new Thread(new ParseDataTask(this, message));
                    parseThread.start();

                    break;
                default:
                    Message failMessage = new Message();
                    failMessage.what = 8195;
                    this.fragment.handler.sendMessage(failMessage);
                    break;
            }
        } catch (Exception e) {
            Mtq_Application.syncPoint();
        }
    }
}
