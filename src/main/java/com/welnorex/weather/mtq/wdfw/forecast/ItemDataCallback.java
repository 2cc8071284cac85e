/*
 * Turns the assistant list request's reply into a handler message for TQZL_ITEM_Activity. On code
 * 200 it parses the body into listItems, then posts 12290 when the result is null or empty and
 * 12291 otherwise. Any other code also posts 12290. ItemHandler shows the no-data image for 12290
 * and the list for 12291.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;
import com.welnorex.weather.json.WeatherDataParser;

final class ItemDataCallback implements RequestCallback {
    final TQZL_ITEM_Activity activity;

    ItemDataCallback(TQZL_ITEM_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void getRequestData(Message msg) {
        Message message = new Message();
        switch (msg.what) {
            case 200:

                String str = "天气助理主页面list数据:"
                        + msg.obj.toString();
                Mtq_Application.syncPoint();

                // The current listItems goes to the parser with the body, and the parser's return
                // replaces the field, so the handler later reads whatever list comes back.
                activity.listItems = WeatherDataParser
                        .parseAssistantList(msg.obj.toString(),
                                activity.listItems);

                str = "天气助理主页面list数据22:"
                        + activity.listItems + "**--**="
                        + (activity.listItems == null ? 0 : activity.listItems.size());
                Mtq_Application.syncPoint();

                if (activity.listItems == null
                        || activity.listItems.size() == 0) {
                    message.what = 12290;
                    activity.handler.sendMessage(message);
                } else {
                    // 刷新
                    message.what = 12291;
                    activity.handler.sendMessage(message);
                }
                break;
            default: {
                // 刷新
                message.what = 12290;
                activity.handler.sendMessage(message);
            }
            break;
        }
    }
}
