/*
 * Switches the day grid between two display modes when the radio selection changes: box_sj selects
 * mode 1 with the temperature layout hidden, and box_wd selects mode 2 with it shown. After each
 * switch the activity redraws the cell icons for the new mode, and DayClickListener reads the same
 * currentMode to pick which texts a tapped day shows.
 */
package com.welnorex.weather.mtq.tqyb.monthlyreports;

import android.view.View;
import android.widget.RadioGroup;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;

final class WeatherModeListener implements RadioGroup.OnCheckedChangeListener {

    final YB_ZYGC_Activity activity;

    WeatherModeListener(YB_ZYGC_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
                                Mtq_Application.syncPoint();
                                switch(i){
                                        case R.id.box_sj:
                                                // Acting only when leaving mode 2 skips redraws for
                                                // a repeated selection; a mode other than 1 or 2 is
                                                // left unchanged.
                                                if (activity.currentMode == 2) {
                                                        activity.currentMode = 1;
                                                        activity.temperatureLayout.setVisibility(View.INVISIBLE);
                                                        activity.updateCellIcons(activity.currentMode);
                                                }
                                                break;
                                        case R.id.box_wd:
                                                if (activity.currentMode == 1) {
                                                        activity.currentMode = 2;
                                                        activity.temperatureLayout.setVisibility(View.VISIBLE);
                                                        activity.updateCellIcons(activity.currentMode);
                                                }
                                                break;
                                }
    }
}
