/*
 * MessageCallback that ignores the delivered message and acts only when Mtq_Application.mapConfig
 * has a non-null result. It then applies the location to the fragment, refreshes the fragment's
 * data and updates its location helper, in that order.
 */
package com.welnorex.weather.mtq.forecast;

import android.os.Message;

import com.welnorex.tools.MessageCallback;
import com.welnorex.weather.Mtq_Application;

/**
 * Refreshes the fragment once the application's map config has a result.
 *
 */
final class RefreshCallback implements MessageCallback {
    private final WeatherFragment owner;

    RefreshCallback(WeatherFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void deliver(Message data) {
        data.getData();
        if (Mtq_Application.mapConfig.getResult() != null) {
            WeatherFragment.applyLocation(owner);
            owner.refreshData();
            owner.locationHelper.update();
        }
    }
}
