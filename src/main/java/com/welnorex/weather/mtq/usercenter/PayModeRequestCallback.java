/*
 * Receives the payment-mode result and closes the loading dialog. On status 200 it parses the body
 * into the activity's payModes before asking the handler to draw the grid.
 */
package com.welnorex.weather.mtq.usercenter;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

final class PayModeRequestCallback implements RequestCallback {
    final User_Vip_PayMode_Activity activity;

    PayModeRequestCallback(User_Vip_PayMode_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void getRequestData(Message msg) {
        Mtq_Application.dismissLoading();
        switch (msg.what) {
            case 200:
                activity.payModes = WeatherDataParser.parseCodeInfos(msg.obj.toString());
                activity.handler.sendEmptyMessage(200);
                break;
            // Other statuses leave payModes and the grid untouched.
            default:
                break;
        }
    }
}
