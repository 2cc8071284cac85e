/*
 * On a 200 message, fills SZ_ZYWC_Activity's tempValue from the reply's "temp" entry if it is
 * still empty, then calls fillTempEdit to show it.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.os.Handler;
import android.os.Message;

final class ZywcHandler extends Handler
{
    final SZ_ZYWC_Activity activity;
    
    ZywcHandler(final SZ_ZYWC_Activity activity) {
        super();
        this.activity=activity;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            case 200: {
                if (this.activity.requestParams != null && this.activity.requestParams.size() > 0) {
                    // A null or empty map skips both steps; a missing "temp" key makes toString
                    // throw.
                    if (this.activity.tempValue.equals("")) {
                        this.activity.tempValue = this.activity.requestParams.get("temp").toString();
                    }
                    SZ_ZYWC_Activity.fillTempEdit(this.activity);
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
