/*
 * Forwards the service list reply to the activity's handler. Status 200 passes the reply body on
 * as message 200 (successWhat). Any other status sends 12290, which ItemDataHandler shows as the
 * no-data view.
 */
package com.welnorex.weather.mtq.wdfw.qqfw;

import android.os.Message;

import com.welnorex.weather.net.RequestCallback;

final class ItemDataCallback implements RequestCallback {
    final int    successWhat;
    final QQFW_ITEM_Activity activity;

    ItemDataCallback(QQFW_ITEM_Activity activity) {
        this.activity = activity;
        successWhat = 200;
    }

    @Override
    public final void getRequestData(Message msg) {
        switch (msg.what) {
        case 200:
            Message handlerMsg = new Message();
            handlerMsg.what = successWhat;
            handlerMsg.obj = msg.obj;

            activity.handler.sendMessage(handlerMsg);
            break;

        default:
            activity.handler.sendEmptyMessage(12290);
            break;
        }
    }
}
