/*
 * Turns message codes posted to the banner screen into actions: 111 moves to the next page through
 * Huodong_Activity.showNextPage, and 600 closes the screen with the down exit animation.
 */
package com.welnorex.weather.huodong;

import android.os.Handler;
import android.os.Message;

import com.welnorex.weather.mtq.R;

final class ActivityMessageHandler extends Handler {
    final Huodong_Activity activity;
    ActivityMessageHandler(Huodong_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes other than 111 and 600 pass through with no effect.
        switch (msg.what) {
            case 111:
                Huodong_Activity.showNextPage(activity);
                break;

            case 600:
                activity.finish();
                activity.overridePendingTransition(0, R.anim.down);
                break;
        }
    }
}
