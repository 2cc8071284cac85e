/*
 * On a 200 message, marks the days listed in the parsed "weeks" array as checked in
 * SZ_ZMTQ_Activity's dayChecked, then calls restoreDayBoxes to refresh the boxes.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.os.Handler;
import android.os.Message;

final class ZmtqHandler extends Handler
{
    final SZ_ZMTQ_Activity activity;
    
    ZmtqHandler(final SZ_ZMTQ_Activity activity) {
        super();
        this.activity=activity;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            case 200: {
                if (this.activity.requestParams != null && this.activity.requestParams.size() > 0) {
                    final int[] array = (int[])this.activity.requestParams.get("weeks");
                    if (array != null) {
                        for (int i = 0; i < this.activity.dayBoxes.length; ++i) {
                            for (int j = 0; j < array.length; ++j) {
                                // Entries are one-based: weeks {1, 3} sets dayChecked[0] and
                                // dayChecked[2]. Values outside 1..dayBoxes.length match nothing,
                                // and flags already true are never cleared.
                                if (!this.activity.dayChecked[i] && array[j] == i + 1) {
                                    this.activity.dayChecked[i] = true;
                                }
                            }
                        }
                    }
                    // Runs even when "weeks" is absent, so the boxes then reflect dayChecked as it
                    // stood.
                    SZ_ZMTQ_Activity.restoreDayBoxes(this.activity);
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
