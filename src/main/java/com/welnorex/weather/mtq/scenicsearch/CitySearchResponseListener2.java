/*
 * Handles the reply to a city search started from TQS_FindScenicActivity. It parses the reply
 * body, stores the whole parsed map in searchResult and its HOTCITYLIST entry in searchScenicList,
 * and posts one code to the activity's messageHandler so the views change on that handler's
 * thread. Code 8194 means the list has entries, 8195 means parsing gave nothing usable, and 8196
 * means the status was not 200.
 */
package com.welnorex.weather.mtq.scenicsearch;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;

final class CitySearchResponseListener2 implements RequestCallback {

    final TQS_FindScenicActivity activity;

    CitySearchResponseListener2(final TQS_FindScenicActivity findscenicactivity) {
        this.activity = findscenicactivity;
    }

    @Override
    public final void getRequestData(Message msg) {
        // Any exception in this body, for example a null msg.obj reaching toString below, goes to
        // the outer catch. In that case no message is posted and the views stay as they were.
        try {
            Mtq_Application.dismissLoading();

            // Only a what of 200 goes on to parsing. Any other value, such as 404, falls to the
            // default branch and posts 8196.
            int result = msg.what;
            String log = "天气搜搜索城市返回值result："+result+"---"+msg.obj.toString();
            Mtq_Application.syncPoint();
            switch (result) {
            case 200:
                activity.searchResult = WeatherDataParser.parseHotCities(msg.obj.toString());
                if (null != activity.searchResult && activity.searchResult.size() != 0) {// 解析的数据不为空

                    try {
                        // If HOTCITYLIST holds something other than an ArrayList, the cast throws
                        // and the catch below treats it like an empty list (8195).
                        // searchScenicList then keeps its previous value.
                        activity.searchScenicList = (ArrayList<HashMap<String, Object>>)activity.searchResult.get("HOTCITYLIST");
                        if (null != activity.searchScenicList && activity.searchScenicList.size() != 0) {// 解析的数据不为空
                            Message message = new Message();
                            message.what = 8194;
                            activity.messageHandler.sendMessage(message);
                        } else {
                            Message message = new Message();
                            message.what = 8195;
                            activity.messageHandler.sendMessage(message);
                        }
                    } catch (Exception e) {
                        Message message = new Message();
                        message.what = 8195;
                        activity.messageHandler.sendMessage(message);
                    }
                } else {
                    Message message = new Message();
                    message.what = 8195;
                    activity.messageHandler.sendMessage(message);
                }
                break;

            // A failed request is kept apart from an empty result so that ScenicViewHandler can
            // hide tipsText for it.
            default:
                Message message = new Message();
                message.what = 8196;
                activity.messageHandler.sendMessage(message);
                break;
            }
        } catch (Exception e) {
            Mtq_Application.syncPoint();
        }
    }

}
