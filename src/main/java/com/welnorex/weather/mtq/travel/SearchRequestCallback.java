/*
 * Receives a search-screen network result and closes the loading indicator. It then re-posts the
 * response body to the activity's handler under requestWhat, the code chosen when the callback was
 * built.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

final class SearchRequestCallback implements RequestCallback {
    final WDXC_SS_Activity activity;
    final int requestWhat;

    SearchRequestCallback(WDXC_SS_Activity activity, int requestWhat) {
        this.activity = activity;
        this.requestWhat = requestWhat;
    }

    @Override
    public final void getRequestData(Message msg) {
        Mtq_Application.dismissLoading();
        switch (msg.what) {
        case 200:
            Message m = new Message();
            m.what = requestWhat;
            m.obj = msg.obj;
            activity.handler.sendMessage(m);
            return;
        default:
            // A failed request built with code 200 posts what 0, which hides both hot-list titles.
            // A failed request with any other code posts nothing.
            if (requestWhat == 200) {
                activity.handler.sendEmptyMessage(0);
            }
            return;
        }
    }
}
