/*
 * Adds the tapped search result as a city by passing its raw String[] row, looked up by position
 * in the result adapter, to FindCityActivity.addCity.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.view.View;
import android.widget.AdapterView;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final FindCityActivity activity;

    SearchItemClickListener(FindCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            final int position, long id) {
        FindCityActivity.addCity(activity, activity.resultAdapter.getCityInfo(position));
    }
}
