/*
 * Empties FindCityActivity's search box on click; setText notifies any attached text watchers just
 * as typing does.
 */
package com.welnorex.weather.mtq.forecast;

import android.view.View;

final class FindCityClearClickListener implements View.OnClickListener {
    final FindCityActivity activity;

    FindCityClearClickListener(FindCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.editText.setText("");
    }
}
