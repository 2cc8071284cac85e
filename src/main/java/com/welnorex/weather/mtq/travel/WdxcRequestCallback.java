/*
 * Passes a WDXC_Activity network result to refreshHandler. Status 200 forwards the response under
 * the code given when the request was made. On failure the tag decides the message: the list
 * request (requestNames[0]) shows the empty layout through 8193, and any other tag reports a
 * failed delete with 12295.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

final class WdxcRequestCallback implements RequestCallback {
    final WDXC_Activity activity;
    final int what;
    final String tag;

    WdxcRequestCallback(WDXC_Activity activity, int what, String tag) {
        this.activity = activity;
        this.what = what;
        this.tag = tag;
    }

    @Override
    public final void getRequestData(Message message) {
        switch(message.what) {
            case 200:
                String log = "我的行程主页面list数据:" + message.obj.toString();
                Mtq_Application.syncPoint();
                Message reply = new Message();
                reply.what = this.what;
                reply.obj = message.obj;
                this.activity.refreshHandler.sendMessage(reply);
                break;
            default:
                if (this.tag.equals(this.activity.requestNames[0])) {
                    this.activity.refreshHandler.sendEmptyMessage(8193);
                } else {
                    this.activity.refreshHandler.sendEmptyMessage(12295);
                }
        }
    }
}
