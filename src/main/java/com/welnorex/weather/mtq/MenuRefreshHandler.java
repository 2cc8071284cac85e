/*
 * Clears MenuGroupFragmentActivity's exitPending flag on every message it receives, whatever the
 * what code, so any post here resets that flag.
 */
package com.welnorex.weather.mtq;

import android.os.Handler;
import android.os.Message;

final class MenuRefreshHandler extends Handler {
    final MenuGroupFragmentActivity activity;

    MenuRefreshHandler(MenuGroupFragmentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.exitPending = false;
    }
}
