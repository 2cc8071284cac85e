/*
 * Receives the scenic-spot search reply, parses it with WeatherDataParser.parseHotCities and sends
 * the activity's handler a message. The message's what is 200 when scenicList ends up non-empty.
 * It is 0 on any other status, an empty parse, a missing list or an exception. The parsed map is
 * kept on the activity as cityMap, a field the recommendation callback also writes.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

import java.util.ArrayList;

/**
 * 搜索热门景区的数据通知类
 * */
final class ScenicHotCityCallback implements RequestCallback {
    final Lxj_FindScenic_Activity activity;

    ScenicHotCityCallback(Lxj_FindScenic_Activity lxj_findscenic_activity) {
        activity = lxj_findscenic_activity;
    }

    public final void getRequestData(Message message) {
        try {
            Mtq_Application.dismissLoading();
            int i = message.what;
            // A null message.obj throws here, so the handler receives 0 from the outer catch.
            String s = (new StringBuilder("天气搜搜索城市返回值result：")).append(i).append("---").append(message.obj.toString()).toString();
            Mtq_Application.syncPoint();
            // Any status other than 200, such as 404, is reported as 0 without parsing.
            switch (i) {
                default:
                    Mtq_Application.syncPoint();
                    Message message2 = new Message();
                    message2.what = 0;
                    activity.handler.sendMessage(message2);
                    return;
                case 200:
                    activity.cityMap = WeatherDataParser.parseHotCities(message.obj.toString());
                    if (activity.cityMap == null || activity.cityMap.size() == 0) {
                        Mtq_Application.syncPoint();
                        Message message1 = new Message();
                        message1.what = 0;
                        activity.handler.sendMessage(message1);
                        return;
                    }
                    try {
                        // addAll appends to whatever scenicList already holds. A missing
                        // "HOTCITYLIST" key makes addAll throw NullPointerException, and a value
                        // of another type throws ClassCastException; both end at the 0 message
                        // below.
                        activity.scenicList.addAll((ArrayList) activity.cityMap.get("HOTCITYLIST"));
                        // Success is judged on the list after appending, so entries already in
                        // scenicList yield 200 even when the reply's own list was empty.
                        if (activity.scenicList == null || activity.scenicList.size() == 0) {
                            Mtq_Application.syncPoint();
                            Message message3 = new Message();
                            message3.what = 0;
                            activity.handler.sendMessage(message3);
                            return;
                        } else {
                            Message message4 = new Message();
                            message4.what = 200;
                            activity.handler.sendMessage(message4);
                            return;
                        }
                    } catch (Exception e) {
                        Mtq_Application.syncPoint();
                    }
                    Message message5 = new Message();
                    message5.what = 0;
                    activity.handler.sendMessage(message5);
                    break;
            }
        } catch (Exception e) {
            Mtq_Application.syncPoint();
            Message message6 = new Message();
            message6.what = 0;
            activity.handler.sendMessage(message6);
        }
    }
}
