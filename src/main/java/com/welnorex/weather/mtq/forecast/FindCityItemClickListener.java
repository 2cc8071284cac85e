/*
 * Adds the tapped search result to the saved cities by passing its column array from the
 * activity's current adapter to FindCityActivity.addCity.
 */
package com.welnorex.weather.mtq.forecast;

import android.view.View;
import android.widget.AdapterView;

final class FindCityItemClickListener implements AdapterView.OnItemClickListener {
    final FindCityActivity activity;

    FindCityItemClickListener(FindCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        FindCityActivity.addCity(this.activity, this.activity.adapter.getCityRow(position));
    }
}
