/*
 * A tap on a city row sets WeatherFragment's static pager to that row's position and then finishes
 * CityManagerActivity with a right slide-out. Row order and page order must agree.
 */
package com.welnorex.weather.mtq.forecast;

import android.view.View;
import android.widget.AdapterView;

import com.welnorex.weather.mtq.R;

final class CityManagerItemClickListener implements AdapterView.OnItemClickListener {
    final CityManagerActivity activity;

    CityManagerItemClickListener(CityManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        WeatherFragment.viewPager.setCurrentItem(position);
        this.activity.finish();
        this.activity.overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}
