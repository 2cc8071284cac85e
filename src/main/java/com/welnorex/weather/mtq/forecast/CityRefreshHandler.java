/*
 * Handler that, on any message, makes the static WeatherFragment.pagerAdapter rebuild its pages;
 * the message's own fields are never read.
 */
package com.welnorex.weather.mtq.forecast;

import android.os.Handler;
import android.os.Message;

final class CityRefreshHandler extends Handler {
    final CityManagerActivity cityActivity;

    CityRefreshHandler(CityManagerActivity citymanageractivity)
    {
        cityActivity = citymanageractivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        WeatherFragment.pagerAdapter.notifyDataSetChanged();
    }
}
