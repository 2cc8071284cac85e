/*
 * Applies map-screen updates posted by ExpiryCheckTask and the animation listeners. Codes 4096 and
 * 4103 set the update label text, and 8192 calls shiftMainLayout and then, when a marker came in
 * msg.obj, moves to that marker's position.
 */
package com.welnorex.weather.mtq.forecast;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.map.Marker;

final class MapActivityHandler extends Handler {
    final TQYB_MapActivity activity;

    MapActivityHandler(TQYB_MapActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        Marker iMk;
        switch (msg.what) {
            case 4096:
                // Setting the label back to 现在 lets ExpiryCheckTask resume its expiry checks,
                // since that task only checks while the label reads 现在.
                activity.updateButton.setText("现在");
                TQYB_MapActivity.reloadMarkers(activity);
                return;
            case 4103:
                activity.updateButton.setText("过期");
                return;
            case 8192:
                TQYB_MapActivity.shiftMainLayout(activity);
                if (msg.obj != null) {
                    iMk = (Marker) msg.obj;
                    TQYB_MapActivity.moveToStation(activity, iMk.getPosition());
                    return;
                }
                return;
            default:
                return;
        }
    }
}
