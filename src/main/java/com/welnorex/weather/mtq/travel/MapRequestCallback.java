/*
 * Receives the network result for the map screen and hides the loading indicator. On a what of 200
 * it forwards the response body to the map activity's handler, and it drops any other result.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

final class MapRequestCallback implements RequestCallback {
    final WDXC_Map_Activity activity;
    final int forwardWhat;

    MapRequestCallback(WDXC_Map_Activity activity) {
        this.activity = activity;
        // Fixed at 200, so the activity handler sees the same code that the request reported.
        forwardWhat = 200;
    }

    @Override
    public final void getRequestData(Message msg) {
        Mtq_Application.dismissLoading();
        switch (msg.what) {
        case 200:
            Message m = new Message();
            m.what = forwardWhat;
            m.obj = msg.obj;
            activity.handler.sendMessage(m);
            return;
        default:
            return;
        }
    }
}
