/*
 * On a 200 message, applies parsed reply values to SZ_JIANGSHUI_Activity. Each of the three rain
 * values is taken from the reply only if it is still an empty string, and then fillRainEdits
 * pushes them into the edit fields.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.os.Handler;
import android.os.Message;

final class JiangshuiHandler extends Handler
{
    final SZ_JIANGSHUI_Activity activity;
    
    JiangshuiHandler(final SZ_JIANGSHUI_Activity activity) {
        super();
        this.activity=activity;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            case 200: {
                // A null or empty map leaves both the values and the fields untouched.
                if (this.activity.requestParams != null && this.activity.requestParams.size() > 0) {
                    if (this.activity.rain1HourValue.equals("")) {
                        // A missing "rain1" key makes get return null and toString throw; the same
                        // holds for "rain12" and "rain24".
                        this.activity.rain1HourValue = this.activity.requestParams.get("rain1").toString();
                    }
                    if (this.activity.rain12HourValue.equals("")) {
                        this.activity.rain12HourValue = this.activity.requestParams.get("rain12").toString();
                    }
                    if (this.activity.rain24HourValue.equals("")) {
                        this.activity.rain24HourValue = this.activity.requestParams.get("rain24").toString();
                    }
                    SZ_JIANGSHUI_Activity.fillRainEdits(this.activity);
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
