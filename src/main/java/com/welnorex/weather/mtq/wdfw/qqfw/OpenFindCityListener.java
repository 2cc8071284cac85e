/*
 * Opens the city search screen from the select city screen with request code 100, sliding it in
 * from the right while the current screen stays in place.
 */
package com.welnorex.weather.mtq.wdfw.qqfw;

import android.content.Intent;
import android.view.View;

import com.welnorex.weather.mtq.R;

/** 搜索城市 */
final class OpenFindCityListener implements View.OnClickListener {
    final QQFW_SelectCityActivity activity;

    OpenFindCityListener(QQFW_SelectCityActivity ac) {
        this.activity = ac;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, QQFW_FindCityActivity.class);
        activity.startActivityForResult(intent, 100);
        activity.overridePendingTransition(R.anim.base_slide_right_in,
                R.anim.base_slide_remain);
    }
}
