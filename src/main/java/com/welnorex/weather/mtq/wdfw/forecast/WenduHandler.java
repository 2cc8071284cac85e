/*
 * On a 200 message, copies "maxtemp" and "mintemp" from SZ_WENDU_Activity's parsed reply into
 * highValue and lowValue when these are still empty, then calls fillTempEdits to show them.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.os.Handler;
import android.os.Message;

final class WenduHandler extends Handler
{
    final SZ_WENDU_Activity activity;
    
    WenduHandler(final SZ_WENDU_Activity activity) {
        super();
        this.activity=activity;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            case 200: {
                if (this.activity.requestParams != null && this.activity.requestParams.size() > 0) {
                    // A non-empty value already in the activity wins over the reply; a missing key
                    // makes toString throw.
                    if (this.activity.highValue.equals("")) {
                        this.activity.highValue = this.activity.requestParams.get("maxtemp").toString();
                    }
                    if (this.activity.lowValue.equals("")) {
                        this.activity.lowValue = this.activity.requestParams.get("mintemp").toString();
                    }
                    SZ_WENDU_Activity.fillTempEdits(this.activity);
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
