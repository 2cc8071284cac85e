/*
 * Deletes a city by position from the details activity's shared static city list, then refreshes
 * the city manager's adapter so the row disappears.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import com.welnorex.weather.mtq.forecast.CityDeleteCallback;

final class CityDeleteListener implements CityDeleteCallback {
    final CityManagerActivity activity;

    CityDeleteListener(CityManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleteCity(int position) {
        TQZL_SZ_Details_Activity.cities.remove(position);
        activity.adapter.notifyDataSetChanged();
    }
}
