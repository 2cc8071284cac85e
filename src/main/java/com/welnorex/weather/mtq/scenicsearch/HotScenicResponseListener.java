/*
 * Handles the reply to the hot scenic-area request for TQS_FindScenicActivity, using the same
 * parser as the city search. It stores the full map in hotScenicResult and its HOTCITYLIST entry
 * in hotScenicList. It posts 8192 to messageHandler when the list has entries and 8193 from each
 * other branch, including a non-200 status. ScenicViewHandler then either fills and shows the hot
 * list or hides it, and HotCityItemClickListener2 later reads hotScenicList by row position.
 */
package com.welnorex.weather.mtq.scenicsearch;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;

final class HotScenicResponseListener implements RequestCallback {

    final TQS_FindScenicActivity activity;

    HotScenicResponseListener(final TQS_FindScenicActivity findscenicactivity) {
        this.activity = findscenicactivity;
    }

    @Override
    public final void getRequestData(Message msg) {
        // An exception before any message is posted, such as a null msg.obj, is swallowed by the
        // outer catch. No message reaches the handler, so the hot layout keeps its current
        // visibility.
        try {
            Mtq_Application.dismissLoading();

            int result = msg.what;
            String log = "天气搜热门景区返回值result："+result+"---"+msg.obj.toString();
            Mtq_Application.syncPoint();
            switch (result) {
            case 200:
                activity.hotScenicResult = WeatherDataParser.parseHotCities(msg.obj.toString());
                if (null != activity.hotScenicResult && activity.hotScenicResult.size() != 0) {// 解析的数据不为空

                    try {
                        // If this cast throws, hotScenicList keeps its previous contents. The
                        // catch still posts 8193, so that older list is hidden rather than shown.
                        activity.hotScenicList = (ArrayList<HashMap<String, Object>>)activity.hotScenicResult.get("HOTCITYLIST");
                        if (null != activity.hotScenicList && activity.hotScenicList.size() != 0) {// 解析的数据不为空
                            Message message = new Message();
                            message.what = 8192;
                            activity.messageHandler.sendMessage(message);
                        } else {
                            Message message = new Message();
                            message.what = 8193;
                            activity.messageHandler.sendMessage(message);
                        }
                    } catch (Exception e) {
                        Message message = new Message();
                        message.what = 8193;
                        activity.messageHandler.sendMessage(message);
                    }
                } else {
                    Message message = new Message();
                    message.what = 8193;
                    activity.messageHandler.sendMessage(message);
                }
                break;

            // A non-200 status reuses 8193, since ScenicViewHandler gives the hot list only a
            // shown state and a hidden state.
            default:
                Message message = new Message();
                message.what = 8193;
                activity.messageHandler.sendMessage(message);
                break;
            }
        } catch (Exception e) {
            Mtq_Application.syncPoint();
        }
    }

}
