/*
 * Passes a successful reply to the setup screen's handler under the code given at construction, so
 * SzSaveHandler can tell which request answered. Any other status only dismisses the loading
 * dialog and sends nothing.
 */
package com.welnorex.weather.mtq.wdfw.qqfw;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

final class SzRequestCallback implements RequestCallback {
    final int    requestWhat;
    final QQFW_SZ_Activity activity;

    SzRequestCallback(QQFW_SZ_Activity activity, int requestWhat) {
        this.activity = activity;
        this.requestWhat = requestWhat;
    }

    @Override
    public final void getRequestData(Message msg) {
        Mtq_Application.dismissLoading();

        switch (msg.what) {
        case 200:
            Message handlerMsg = new Message();
            handlerMsg.what = requestWhat;
            handlerMsg.obj = msg.obj;

            activity.handler.sendMessage(handlerMsg);
            break;
        }
    }
}
