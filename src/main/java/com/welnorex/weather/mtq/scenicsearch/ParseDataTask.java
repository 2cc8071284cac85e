/*
 * Carries a successful response from WeatherDataCallback onto its own thread, where it is parsed
 * into the fragment's lists.
 */
package com.welnorex.weather.mtq.scenicsearch;

import android.os.Message;

final class ParseDataTask implements Runnable {
    final WeatherDataCallback callback;
    final Message message;

    ParseDataTask(WeatherDataCallback callback, Message message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public final void run() {
        // message.obj holds the response body, and its toString() is parsed off the main thread,
        // with the result reported back through the fragment's handler.
        ScenicMapFragment.parseMapData(this.callback.fragment, this.message.obj.toString());
    }
}
