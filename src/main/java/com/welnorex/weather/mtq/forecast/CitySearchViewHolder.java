/*
 * Holds the two text views of a search result row so recycled rows skip findViewById.
 */
package com.welnorex.weather.mtq.forecast;

import android.widget.TextView;

final class CitySearchViewHolder {
    public TextView cityNameView;
    public TextView provinceView;

    CitySearchViewHolder() {
        this.cityNameView = null;
        this.provinceView = null;
    }
}
