/*
 * Item click listener for a WeatherForecastFragment list that accepts taps and does nothing with
 * them; it stores the fragment but never reads it.
 */
package com.welnorex.weather.mtq.forecast;

import android.view.View;
import android.widget.AdapterView;

final class EmptyItemClickListener implements AdapterView.OnItemClickListener {
    final WeatherForecastFragment fragment;

    EmptyItemClickListener(WeatherForecastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }
}
