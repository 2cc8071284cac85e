/*
 * Handles the VIP product request and closes the loading dialog. On status 200 it replaces
 * products with the parsed list, passing selectedIndex to the parser, then asks the handler to
 * redraw.
 */
package com.welnorex.weather.mtq.usercenter;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

final class VipServicesRequestCallback implements RequestCallback {
    final User_VIP_Services_Activity activity;

    VipServicesRequestCallback(User_VIP_Services_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void getRequestData(Message msg) {
        Mtq_Application.dismissLoading();
        switch (msg.what) {
            case 200:
                activity.products = WeatherDataParser.parseProducts(msg.obj.toString(), activity.selectedIndex);
                activity.handler.sendEmptyMessage(200);
                break;
            // Other statuses leave the previous products in place.
            default:
                break;
        }
    }
}
