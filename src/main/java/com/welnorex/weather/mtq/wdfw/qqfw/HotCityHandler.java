/*
 * Handles hot city messages for the select city activity. Message 200 shows the city grid. Message
 * 400 falls back to the HOT_CITY string cached in prefs, parses it into hotCities and posts 200
 * through the activity's handler.
 */
package com.welnorex.weather.mtq.wdfw.qqfw;

import android.os.Handler;
import android.os.Message;

import com.welnorex.tools.MyToast;

import java.util.ArrayList;

/** 热门城市数据的消息处理 */
final class HotCityHandler extends Handler {
    final QQFW_SelectCityActivity activity;

    HotCityHandler(QQFW_SelectCityActivity ac) {
        this.activity = ac;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 200:
                QQFW_SelectCityActivity.showCityGrid(activity);
                break;
            case 400:
                String hotCity = activity.prefs.getString("HOT_CITY", "");
                // An empty or missing cache leaves nothing to show, so only a failure toast
                // appears.
                if(!hotCity.equals("")){
                    activity.hotCityData = QQFW_SelectCityActivity.parseHotCities(hotCity);
                    if(activity.hotCityData != null && activity.hotCityData.size() != 0){
                        // hotCities keeps its old value when parsing gives null or an empty map,
                        // yet 200 is still posted.
                        activity.hotCities = (ArrayList) activity.hotCityData.get("HOTCITYLIST");
                    }
                    activity.handler.sendEmptyMessage(200);
                }else{
                    new MyToast(activity, "更新失败", 0);
                }
                break;
            default:
                break;
        }
    }
}
