/*
 * Selecting a city row moves WeatherFragment's shared pager to the page with the same index and
 * closes CityManagerActivity with a slide-out. List positions must therefore match pager page
 * indexes.
 */
package com.welnorex.weather.mtq.forecast;

import android.view.View;
import android.widget.AdapterView;

import com.welnorex.weather.mtq.R;

final class CityManagerExitItemClickListener implements AdapterView.OnItemClickListener {
    final CityManagerActivity activity;

    CityManagerExitItemClickListener(CityManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        WeatherFragment.viewPager.setCurrentItem(position);
        this.activity.finish();
        this.activity.overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}
