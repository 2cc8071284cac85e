/*
 * Handles messages for the city manager screen on the handler's thread. On code 200 it attaches a
 * new CityListAdapter over the activity's cityList and shows the first entry's publish time; every
 * other code is ignored.
 */
package com.welnorex.weather.mtq.forecast;

import android.os.Handler;
import android.os.Message;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.adapter.CityListAdapter;

import java.util.HashMap;

final class CityManagerHandler extends Handler {
    final Tqyb_CityManagerActivity activity;

    CityManagerHandler(Tqyb_CityManagerActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 200:
                // The adapter is set even when cityList is null or empty; only the time label
                // update is skipped then.
                activity.provincialListView.setAdapter(new CityListAdapter(activity.context, activity.cityList));
                if (activity.cityList != null && activity.cityList.size() > 0) {
                    // Only the first entry's "publishTime" is read, and the cast assumes each list
                    // entry is a HashMap.
                    activity.updateTimeView.setText(AppUtils.formatTime((String) ((HashMap) activity.cityList.get(0)).get("publishTime"), "MM-dd HH:mm更新"));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
