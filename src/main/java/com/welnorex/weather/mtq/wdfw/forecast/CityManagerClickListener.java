/*
 * Handles the city manager's title buttons. The add button opens city selection, and the back
 * button closes the screen with a slide-out-right exit animation.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.content.Intent;
import android.view.View;

import com.welnorex.weather.mtq.R;

final class CityManagerClickListener implements View.OnClickListener {
    final CityManagerActivity activity;

    CityManagerClickListener(CityManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_btn:
                Intent intent = new Intent(activity.context, SelectCityActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.title_back_finish:
                activity.finish();
                // An enter animation of 0 means none, so only the closing screen animates.
                activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
        }
    }
}
