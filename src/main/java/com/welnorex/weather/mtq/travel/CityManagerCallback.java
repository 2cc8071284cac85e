/*
 * Location callback for Lxj_CityManagerActivity. Once Mtq_Application.mapConfig holds a location,
 * it applies that location to the screen and stops the LocationService passed in.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Message;

import com.welnorex.tools.LocationService;
import com.welnorex.tools.MessageCallback;
import com.welnorex.weather.Mtq_Application;

final class CityManagerCallback implements MessageCallback {
    final Lxj_CityManagerActivity activity;
    final LocationService helper;

    CityManagerCallback(Lxj_CityManagerActivity activity, LocationService helper) {
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public final void deliver(Message msg) {
        msg.getData();
        // A null location leaves the helper running, so a later delivery can still apply a fix.
        if (Mtq_Application.mapConfig.getLocation() != null) {
            Lxj_CityManagerActivity.applyLocation(activity);
            helper.stop();
        }
    }
}
