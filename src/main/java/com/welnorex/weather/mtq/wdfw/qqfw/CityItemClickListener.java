/*
 * Returns the tapped city row to the screen that opened the picker. The row's string array is sent
 * back as the "city" extra with result code 1, and then the picker closes.
 */
package com.welnorex.weather.mtq.wdfw.qqfw;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welnorex.weather.mtq.R;

final class CityItemClickListener implements AdapterView.OnItemClickListener {
    final QQFW_FindCityActivity activity;

    CityItemClickListener(QQFW_FindCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String[] city = (String[]) parent.getItemAtPosition(position);

        Intent intent = new Intent();

        intent.putExtra("city", city);

        activity.setResult(1, intent);

        activity.finish();

        // An enter animation of 0 gives the revealed screen no animation, so only the exit slide
        // plays.
        activity.overridePendingTransition(0, R.anim.base_slide_right_out);
    }

}
