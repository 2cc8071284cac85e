/*
 * Network callback for the details screen. It hides loading and, on reply code 200, reposts the
 * body to cityHandler under the message code fixed at construction, so each instance tags replies
 * with its own code; other codes post nothing.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

final class RequestResultForwarder implements RequestCallback {
    final TQZL_SZ_Details_Activity activity;
    final int messageWhat;

    RequestResultForwarder(TQZL_SZ_Details_Activity activity, int i) {
        this.activity = activity;
        this.messageWhat = i;
    }

    @Override
    public void getRequestData(Message msg) {
        Mtq_Application.dismissLoading();
        switch (msg.what) {
            case 200:
                Message message = new Message();
                message.what = messageWhat;
                message.obj = msg.obj;
                activity.cityHandler.sendMessage(message);
                break;
            default:
                break;
        }
    }
}
