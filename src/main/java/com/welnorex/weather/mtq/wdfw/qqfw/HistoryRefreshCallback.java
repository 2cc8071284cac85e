/*
 * Turns a delete reply into a list update. On status 200 it posts 12296 to clear the whole list
 * when clearAll is set, or 12294 to remove the selected row otherwise. Any other status posts
 * 12295, which shows the failure toast. The loading dialog is dismissed first in every case.
 */
package com.welnorex.weather.mtq.wdfw.qqfw;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

final class HistoryRefreshCallback implements RequestCallback {
    final QQFW_History_List_Activity activity;

    HistoryRefreshCallback(QQFW_History_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void getRequestData(Message msg) {
        Mtq_Application.dismissLoading();
        Message handlerMsg = new Message();

        switch (msg.what) {
        case 200:
            if (activity.clearAll) {
                handlerMsg.what = 12296;
            } else {
                handlerMsg.what = 12294;
            }

            activity.handler.sendMessage(handlerMsg);
            break;

        default:
            handlerMsg.what = 12295;
            activity.handler.sendMessage(handlerMsg);
            break;
        }
    }
}
