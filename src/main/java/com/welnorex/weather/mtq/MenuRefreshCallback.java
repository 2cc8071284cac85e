/*
 * Location callback that, on any delivered message, asks MenuGroupFragmentActivity to locate the
 * city and then stops the LocationService it was given. The message content is not read.
 */
package com.welnorex.weather.mtq;

import android.os.Message;

import com.welnorex.tools.LocationService;
import com.welnorex.tools.MessageCallback;

final class MenuRefreshCallback implements MessageCallback {
    final MenuGroupFragmentActivity activity;
    final LocationService callback;
    MenuRefreshCallback(MenuGroupFragmentActivity activity, LocationService callback) {
        this.activity=activity;
        this.callback=callback;
    }
    @Override
    public void deliver(Message message) {
        message.getData();
        activity.locateCity();
        callback.stop();
    }
}
