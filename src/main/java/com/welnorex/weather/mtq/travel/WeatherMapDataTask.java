/*
 * Runnable that holds the listener and message so a background thread can pass the response text
 * to Lxj_LD_Activity.handleMapData. msg.obj is read only when run executes.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Message;

final class WeatherMapDataTask implements Runnable {
    final WeatherMapDataListener listener;
    final Message message;

    WeatherMapDataTask(WeatherMapDataListener listener, Message message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public final void run() {
        Lxj_LD_Activity.handleMapData(this.listener.activity, this.message.obj.toString());
    }
}
