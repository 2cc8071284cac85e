/*
 * Network callback for the city manager. It hides the loading indicator and, on reply code 200,
 * reposts the response body to the activity's handler as message 200, with the constructor's arg
 * in arg1.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

final class CityRequestCallback implements RequestCallback {
    final CityManagerActivity activity;
    final int what;
    final int arg;

    CityRequestCallback(CityManagerActivity activity, int arg) {
        this.activity = activity;
        what = 200;
        this.arg = arg;
    }

    @Override
    public void getRequestData(Message msg) {
        Mtq_Application.dismissLoading();
        // Any other reply code only dismisses loading and posts nothing.
        switch (msg.what) {
            case 200:
                Message message = new Message();
                message.what = what;
                message.arg1 = arg;
                message.obj = msg.obj;
                activity.handler.sendMessage(message);
                break;
        }
    }
}
