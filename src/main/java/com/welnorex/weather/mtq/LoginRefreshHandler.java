/*
 * Clears LoginActivity's exitPending flag on every message, whatever its what code, so posting any
 * message here resets that flag.
 */
package com.welnorex.weather.mtq;

import android.os.Handler;
import android.os.Message;

final class LoginRefreshHandler extends Handler{
    final LoginActivity activity;
    LoginRefreshHandler(LoginActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.exitPending = false;
    }
}
