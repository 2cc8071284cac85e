/*
 * Runnable that, when run, passes the wrapped message's arg1 and the string form of its obj to
 * WeatherFragment.resolveAndUpdateView for the owning fragment.
 */
package com.welnorex.weather.mtq.forecast;

import android.os.Message;

/**
 * Hands a message's arg1 and text to the fragment.
 *
 */
final class DeliverMessageTask implements Runnable {
    private final WeatherFragment owner;
    final Message message;

    DeliverMessageTask(WeatherFragment owner, Message message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        // message.obj must be non-null, because toString is called on it directly.
        WeatherFragment.resolveAndUpdateView(owner, message.arg1, message.obj.toString());
    }
}
