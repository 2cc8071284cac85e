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
            // Dismissed first so the loading indicator closes on every outcome, including the
            // exception path.
            Mtq_Application.dismissLoading();
            int result = msg.what;
            String logText = "\u5b9e\u51b5\u5730\u56fe\u6570\u636e\u8fd4\u56de\u503cresult\uff1a" + result;
            Mtq_Application.syncPoint();
            // Only 200 is parsed, on a new thread; any other result shows the error view.
            // Exceptions are logged and dropped.
            switch (result) {
                case 200:
                    new Thread(new MapDataParseTask(this, msg)).start();
                    return;
                default:
                    TQYB_MapActivity.updateStateLabel(activity);
                    return;
            }
        } catch (Exception e) {
            String logText = "\u5b9e\u51b5\u5730\u56fe\u7f51\u7edc\u8bf7\u6c42\u8fd4\u56de\u6570\u636e\u64cd\u4f5c\u65f6\u51fa\u73b0\u5f02\u5e38--Exception:"
                    + e.toString();
            Mtq_Application.syncPoint();
        }
    }
}
