package com.welnorex.weather.mtq.forecast;

import android.os.Message;
import android.util.Log;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;

import java.util.HashMap;

final class ExpiryCheckTask implements Runnable {
    final TQYB_MapActivity activity;

    ExpiryCheckTask(TQYB_MapActivity activity) {
        this.activity = activity;
    }

    /**
     * Loops until interrupted, logging any other exception and going on. It checks only while
     * the label reads 现在, reading the selected station's "time" as a long. On expiry it posts
     * 4103, which changes the label and stops further posts.
     */
    public final void run() {
        while (true) {
            try {
                if (activity.updateButton.getText().equals("现在")) {
                    long stationPublishTime = Long.valueOf(((HashMap) activity.stationList.get(activity.selectedIndex)).get("time").toString()).longValue();
                    long systemTime = System.currentTimeMillis();
                    if (AppUtils.isExpired(Long.valueOf(stationPublishTime).longValue(), systemTime, 15)) {
                        Message m = new Message();
                        m.what = 4103;
                        activity.handler.sendMessage(m);
                    }
                }
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                String logText = "\u5b9e\u51b5\u5730\u56fe\u66f4\u65b0\u8fc7\u671f\u72b6\u6001\u7684timer\u51fd\u6570\u5f02\u5e38"
                        + e.toString();
                Log.e("ExpiryCheckTask", logText);
                Mtq_Application.syncPoint();
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException ie) {
                    return;
                }
            }
        }
    }
}
