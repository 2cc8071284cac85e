/*
 * Handles the city-list response for Lxj_CityManagerActivity. On status 200, a body that differs
 * from savedCityName is cached in prefs under CITY_LIST_KEY, parsed into cityList, and reported to
 * messageHandler with what 200. An identical body changes nothing and sends no message. Any other
 * status sends an empty Message.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Message;

import com.welnorex.tools.WeatherIcons;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

/**
 * 城市列表网络数据请求回调
 */

final class CityListRequestCallback implements RequestCallback {
    final Lxj_CityManagerActivity activity;

    CityListRequestCallback(Lxj_CityManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void getRequestData(Message msg) {
        final Message msg2 = new Message();
        switch (msg.what) {
            case 200:
                String cityJsonData = msg.obj.toString();
                // Comparing against the stored JSON skips the write, re-parse and redraw when the
                // server returns the same text.
                if (!activity.savedCityName.equals(new String(cityJsonData))) {
                    activity.prefs.edit().putString(WeatherIcons.CITY_LIST_KEY, new String(cityJsonData)).commit();

                    // The list is cleared and refilled in place rather than replaced, so anything
                    // holding this same list instance sees the new entries.
                    activity.cityList.clear();
                    activity.cityList.addAll(WeatherDataParser.parseCitySwitch(cityJsonData));
                    activity.messageHandler.sendEmptyMessage(200);
                }
                break;
            default:
                // msg2 was never given a what, so the handler receives what 0.
                activity.messageHandler.sendMessage(msg2);
                break;
        }
    }
}
