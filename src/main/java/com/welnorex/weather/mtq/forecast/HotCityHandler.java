/*
 * Handles hot-city messages on SelectCityActivity's handler. Code 200 redraws the hot-city list.
 * Code 400 falls back to the JSON cached in preferences under HOT_CITY: if some is cached it
 * parses it and sends 200, otherwise it shows a failure toast.
 */
package com.welnorex.weather.mtq.forecast;

import android.os.Handler;
import android.os.Message;

import com.welnorex.tools.MyToast;

import java.util.ArrayList;

final class HotCityHandler extends Handler {
    final SelectCityActivity activity;

    HotCityHandler(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 200:
                SelectCityActivity.showHotCities(this.activity);
                return;
            case 400:
                String vJsonStr = this.activity.prefs.getString("HOT_CITY", "");
                // Even when the cached JSON parses to nothing, 200 is still sent, so the list is
                // redrawn with whatever hotCityList already held.
                if (!vJsonStr.equals("")) {
                    this.activity.hotCityData = SelectCityActivity.parseHotCities(vJsonStr);
                    if (this.activity.hotCityData != null && this.activity.hotCityData.size() != 0) {
                        this.activity.hotCityList = (ArrayList) this.activity.hotCityData.get("HOTCITYLIST");
                    }
                    this.activity.uiHandler.sendEmptyMessage(200);
                    return;
                }
                new MyToast(this.activity, "更新失败", 0);
                return;
            default:
                return;
        }
    }
}
