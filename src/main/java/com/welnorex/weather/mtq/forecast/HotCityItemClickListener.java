/*
 * Adds a tapped hot city. Position 0 is skipped. Any other position copies cityCode, city,
 * latitude and longitude from selectedCities into an array for SelectCityActivity.addCity, marks
 * the row checked and refreshes the grid.
 */
package com.welnorex.weather.mtq.forecast;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class HotCityItemClickListener implements AdapterView.OnItemClickListener {
    final SelectCityActivity activity;

    HotCityItemClickListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (position != 0) {
            // The array has five slots but only the first four are filled; slot 4 stays null.
            String[] param = new String[5];
            param[0] = ((HashMap) this.activity.selectedCities.get(position)).get("cityCode").toString();
            param[1] = ((HashMap) this.activity.selectedCities.get(position)).get("city").toString();
            param[2] = ((HashMap) this.activity.selectedCities.get(position)).get("latitude").toString();
            param[3] = ((HashMap) this.activity.selectedCities.get(position)).get("longitude").toString();
            this.activity.checkedStates[position] = true;
            SelectCityActivity.addCity(this.activity, param);
            this.activity.cityAdapter.notifyDataSetChanged();
        }
    }
}
