/*
 * Adapts a network result for TJXC_Activity. Every call first dismisses the loading indicator, and
 * on status 200 the response is re-posted to loadHandler under the code chosen when the request
 * was made. With a tag, obj becomes {tag, response}, so case 999 knows which id the forecast
 * belongs to; without one the raw response is passed. Non-200 statuses send nothing.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

final class TjxcRequestCallback implements RequestCallback {
    final TJXC_Activity activity;
    final int requestWhat;
    final String requestTag;

    TjxcRequestCallback(TJXC_Activity activity, int requestWhat, String requestTag) {
        this.activity = activity;
        this.requestWhat = requestWhat;
        this.requestTag = requestTag;
    }

    @Override
    public final void getRequestData(Message message) {
        Mtq_Application.dismissLoading();
        switch(message.what) {
            case 200:
                Message reply = new Message();
                reply.what = this.requestWhat;
                if (this.requestTag != null) {
                    reply.obj = new Object[]{this.requestTag, message.obj};
                } else {
                    reply.obj = message.obj;
                }

                this.activity.loadHandler.sendMessage(reply);
            default:
        }
    }
}
