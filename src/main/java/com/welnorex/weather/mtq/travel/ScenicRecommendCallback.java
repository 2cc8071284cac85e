/*
 * Parses the recommended scenic-spot reply and appends its "HOTCITYLIST" entries to the activity's
 * recommendList. ScenicMessageHandler shows that list when a search finds nothing. This callback
 * overwrites the shared cityMap field and sends no handler message.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

import java.util.ArrayList;

/**
 * 推荐景区的实现类
 * */
final class ScenicRecommendCallback implements RequestCallback {
    final Lxj_FindScenic_Activity activity;

    ScenicRecommendCallback(Lxj_FindScenic_Activity lxj_findscenic_activity) {
        activity = lxj_findscenic_activity;
    }

    public final void getRequestData(Message message) {
        try {
            Mtq_Application.dismissLoading();
            int i = message.what;
            String s = (new StringBuilder("推荐result：")).append(i).append("---").append(message.obj.toString()).toString();
            Mtq_Application.syncPoint();
            // Non-200 replies return at once and leave recommendList unchanged; failures,
            // including a null message.obj, are swallowed by the outer catch.
            switch (i) {
                default:
                    return;

                case 200:
                    activity.cityMap = WeatherDataParser.parseHotCities(message.obj.toString());
                    break;
            }
            if (activity.cityMap == null || activity.cityMap.size() == 0) {
                return;
            } else {
                activity.recommendList.addAll((ArrayList) activity.cityMap.get("HOTCITYLIST"));
                return;
            }
        } catch (Exception e) {
            Mtq_Application.syncPoint();
        }
    }
}
