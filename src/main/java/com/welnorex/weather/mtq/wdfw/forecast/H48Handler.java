/*
 * On message 200, fills unset fields of the 48-hour forecast screen from paramsMap, then always
 * calls showSavedSettings. selectedOption is taken from the times entry only while it is still 0.
 * savedTime is taken from executeTimes only while it is empty, so non-default values are kept.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.os.Handler;
import android.os.Message;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;

final class H48Handler extends Handler {
    final H_48_YB_Activity activity;

    H48Handler(H_48_YB_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 200:
                // A null or empty map skips the copying but still shows the settings.
                if (activity.paramsMap != null)
                    if (activity.paramsMap.size() > 0) {
                        Mtq_Application.syncPoint();
                        if (activity.selectedOption == 0) {
                            activity.selectedOption = AppUtils.parseInt(activity.paramsMap.get("times").toString(), 0);
                        }
                        if (activity.savedTime.equals("")) {
                            activity.savedTime = activity.paramsMap
                                    .get("executeTimes").toString();
                        }
                        H_48_YB_Activity.showSavedSettings(activity);
                    } else {
                        H_48_YB_Activity.showSavedSettings(activity);
                    }
                else {
                    H_48_YB_Activity.showSavedSettings(activity);
                }
                break;
        }
    }
}
