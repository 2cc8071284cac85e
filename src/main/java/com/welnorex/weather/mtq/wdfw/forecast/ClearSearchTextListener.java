/*
 * Clears the city search field by setting empty text; any TextWatcher on the field then sees that
 * empty text.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.view.View;

final class ClearSearchTextListener implements View.OnClickListener {
    final FindCityActivity activity;

    ClearSearchTextListener(FindCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.setText("");
    }
}
