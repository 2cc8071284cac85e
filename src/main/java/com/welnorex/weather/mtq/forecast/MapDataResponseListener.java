/*
 * Receives the map data request result. It first dismisses the loading indicator; then code 200
 * parses the payload on a new thread through MapDataParseTask, and any other code updates the
 * state label.
 */
package com.welnorex.weather.mtq.forecast;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

final class MapDataResponseListener implements RequestCallback {
    final TQYB_MapActivity activity;

    MapDataResponseListener(TQYB_MapActivity activity) {
        this.activity = activity;
    }

    public final void getRequestData(Message msg) {
        try {
            Mtq_Application.dismissLoading();
            int result = msg.what;
            Mtq_Application.syncPoint();
            switch (result) {
                case 200:
                    // Parsing moves to a new thread so this callback returns at once, and
                    // handleMapData runs off the thread that delivered the message.
                    new Thread(new MapDataParseTask(this, msg)).start();
                    return;
                default:
                    TQYB_MapActivity.updateStateLabel(activity);
                    return;
            }
        } catch (Exception e) {
            // An exception from any step above, including the state-label update, ends here
            // without being rethrown.
            Mtq_Application.syncPoint();
        }
    }
}
