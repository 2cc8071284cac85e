/*
 * Receives a map holding id, upId and type, and requests forecasts for that entry and, when it has
 * one, for its parent. A request goes out only when extras has no non-empty list under the key, so
 * forecasts already stored are not fetched again. Each request uses code 999 with the key as its
 * tag, and the adapter is refreshed at the end.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Handler;
import android.os.Message;

import com.welnorex.weather.ApiEndpoints;

import java.util.HashMap;
import java.util.List;

final class TjxcLoadHandler extends Handler {
    final TJXC_Activity activity;

    TjxcLoadHandler(TJXC_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch(message.what) {
            case 200:
                HashMap params = (HashMap)message.obj;
                String id = (String)params.get("id");
                String upId = (String)params.get("upId");
                String type = (String)params.get("type");
                // An upId of "-1" means no parent is queried. When a parent is queried, it always
                // uses type "1".
                if (!upId.equals("-1")) {
                    boolean upLoaded = false;

                    for(int i = 0; i < this.activity.extras.size(); ++i) {
                        if (this.activity.extras.get(upId) != null && ((List)this.activity.extras.get(upId)).size() > 0) {
                            upLoaded = true;
                            break;
                        }
                    }

                    if (!upLoaded) {
                        this.activity.request(ApiEndpoints.queryForecastById(), TJXC_Activity.buildTypeParams(upId, "1"), this.activity.requestNames[1], 999, upId);
                    }
                }

                boolean loaded = false;

                // loaded ends true only when extras maps id to a non-empty list. When extras is
                // empty the loop does not run, so the request is sent.
                for(int i = 0; i < this.activity.extras.size(); ++i) {
                    if (this.activity.extras.get(id) != null && ((List)this.activity.extras.get(id)).size() > 0) {
                        loaded = true;
                        break;
                    }
                }

                if (!loaded) {
                    this.activity.request(ApiEndpoints.queryForecastById(), TJXC_Activity.buildTypeParams(id, type), this.activity.requestNames[1], 999, id);
                }

                this.activity.adapter.notifyDataSetChanged();
            default:
        }
    }
}
