/*
 * Passes a successful weather response (code 200) to MtqWidgetService1's handler as a new 200
 * message carrying the same response object. Any other code is not forwarded.
 */
package com.welnorex.weather.mtq;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

final class WidgetDataCallback implements RequestCallback {
    final MtqWidgetService1 service;
    WidgetDataCallback(MtqWidgetService1 service) {
        this.service=service;
    }

    @Override
    public void getRequestData(Message message) {
        switch (message.what) {
            case 200:
                Message msg = new Message();
                msg.what = 200;
                msg.obj = message.obj;
                service.handler.sendMessage(msg);
                break;
            default:
                Mtq_Application.syncPoint();
                break;
        }
    }
}
