/*
 * Deletes a city chosen in CityManagerActivity. It logs an analytics event, then refuses the
 * located city or the last remaining city with a toast. Otherwise it deletes the city's weather
 * row from the database by its title, refreshes the adapter, removes the entry through
 * CityManagerActivity.deleteCity and runs Mtq_Application.executeTask().
 */
package com.welnorex.weather.mtq.forecast;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.database.DbTableUtils;
import com.welnorex.weather.model.WeatherSummary;
import com.umeng.analytics.MobclickAgent;

final class CityDeleteListener2 implements CityDeleteCallback {
    final CityManagerActivity activity;

    CityDeleteListener2(CityManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDeleteCity(int indexPostion) {
        MobclickAgent.onEvent(this.activity.context, "city_edit");
        // Positions past the end of the shared WeatherFragment list are ignored without a message.
        if (indexPostion < WeatherFragment.weatherInfoList.size()) {
            // A sunrise value of "1" marks the located city; with one city left every deletion is
            // refused too, so this path never empties the list.
            if (((WeatherSummary) WeatherFragment.weatherInfoList.get(indexPostion)).getSunrise().equals("1") || WeatherFragment.weatherInfoList.size() == 1) {
                new MyToast(this.activity, "定位城市不能删除", 0);
                return;
            } else {
                DbTableUtils.deleteRows(Mtq_Application.mainDatabase, Mtq_Application.weatherTable, Mtq_Application.weatherColumns[0], ((WeatherSummary) WeatherFragment.weatherInfoList.get(indexPostion)).getTitle());
                this.activity.adapter.notifyDataSetChanged();
                CityManagerActivity.deleteCity(indexPostion);
                Mtq_Application.executeTask();
            }
        }
    }
}
