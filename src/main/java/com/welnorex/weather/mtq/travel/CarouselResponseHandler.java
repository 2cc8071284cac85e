/*
 * Receives the result of the carousel request for TravelHomeFragment. A 200 code passes the
 * response text to the fragment's parser. Any other code marks the ad request as failed and posts
 * a message to the fragment's messageHandler. Any exception thrown in these steps is caught and
 * ends the callback, including the one from a null msg.obj.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

final class CarouselResponseHandler implements RequestCallback {
    final TravelHomeFragment host;

    CarouselResponseHandler(TravelHomeFragment fragment) {
        this.host = fragment;
    }

    @Override
    public final void getRequestData(Message msg) {
        try {
            int result = msg.what;
            StringBuilder sbStr = new StringBuilder();
            sbStr.append("\u8f6e\u64ad\u56fe\u6570\u636e\u8fd4\u56de\u503cresult\uff1a");
            sbStr.append(result);
            sbStr.append("---");
            // msg.obj is read before the switch, so a null body jumps to the catch block and
            // neither the parser nor the failure path runs.
            sbStr.append(msg.obj.toString());
            Mtq_Application.syncPoint();
            switch (result) {
                case 200:
                    host.parseAdData(msg.obj.toString());
                    break;
                default:
                    // failCount is the sum of the two flags, so it reaches 2 only when homeFailed
                    // is also 1. For example, 1 + 1 = 2 posts 8198, while with homeFailed 0 the
                    // sum is 1 and 8192 is posted instead.
                    host.adFailed = 1;
                    host.failCount = host.adFailed + host.homeFailed;
                    if (host.failCount == 2) {
                        host.messageHandler.sendEmptyMessage(8198);
                    } else {
                        host.messageHandler.sendEmptyMessage(8192);
                    }
            }
        } catch (Exception e) {
            StringBuilder sbEx = new StringBuilder();
            sbEx.append("\u8f6e\u64ad\u56fe\u7f51\u7edc\u8bf7\u6c42\u8fd4\u56de\u6570\u636e\u64cd\u4f5c\u65f6\u51fa\u73b0\u5f02\u5e38--Exception:");
            sbEx.append(e.toString());
            Mtq_Application.syncPoint();
        }

    }
}
