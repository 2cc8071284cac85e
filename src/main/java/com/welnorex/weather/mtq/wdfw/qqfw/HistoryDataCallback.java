/*
 * Turns the history request's reply into a handler message. On status 200 the reply is parsed into
 * dataList, and the callback posts 12290 when the list is empty or 12292 when it has rows. Any
 * other status posts 12291, which HistoryHandler shows as a load failure.
 */
package com.welnorex.weather.mtq.wdfw.qqfw;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

final class HistoryDataCallback implements RequestCallback {
    final QQFW_History_List_Activity activity;

    HistoryDataCallback(QQFW_History_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void getRequestData(Message msg) {
        Mtq_Application.dismissLoading();
        Message handlerMsg = new Message();

        switch (msg.what) {
        case 200:
            // The parser gets the current list and serviceTitle. Its result replaces dataList and
            // may be null, and the check below treats null as empty.
            activity.dataList = WeatherDataParser.parseFamilyServices(msg.obj.toString(),
                    activity.serviceTitle, activity.dataList);

            if ((activity.dataList == null) || (activity.dataList.size() == 0)) {
                handlerMsg.what = 12290;
            } else {
                handlerMsg.what = 12292;
            }

            activity.handler.sendMessage(handlerMsg);
            break;

        default:
            handlerMsg.what = 12291;

            activity.handler.sendMessage(handlerMsg);
            break;
        }
    }
}
