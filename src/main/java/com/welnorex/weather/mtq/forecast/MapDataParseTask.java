/*
 * Runs on the worker thread started by MapDataResponseListener and hands the response text to
 * handleMapData; message.obj must be non-null because toString is called on it.
 */
package com.welnorex.weather.mtq.forecast;

import android.os.Message;

final class MapDataParseTask implements Runnable {
    final MapDataResponseListener listener;
    final Message message;

    MapDataParseTask(MapDataResponseListener listener, Message message) {
        this.listener = listener;
        this.message = message;
    }

    public final void run() {
        TQYB_MapActivity.handleMapData(listener.activity, message.obj.toString());
    }
}
