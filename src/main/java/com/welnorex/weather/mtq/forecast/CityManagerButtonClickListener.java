/*
 * Dispatches clicks on CityManagerActivity's title buttons by view id. The back button finishes
 * the activity with a slide-out exit. The add button logs an analytics event and opens
 * SelectCityActivity. Any other id is ignored.
 */
package com.welnorex.weather.mtq.forecast;

import android.content.Intent;
import android.view.View;

import com.welnorex.weather.mtq.R;
import com.umeng.analytics.MobclickAgent;

final class CityManagerButtonClickListener implements View.OnClickListener {
    final CityManagerActivity activity;

    CityManagerButtonClickListener(CityManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_finish:
                this.activity.finish();
                // Passing 0 as the enter animation leaves the revealed screen still while this one
                // slides out to the right.
                this.activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                return;
            case R.id.image_btn:
                MobclickAgent.onEvent(this.activity.context, "city_add");
                this.activity.startActivity(new Intent(this.activity.context, SelectCityActivity.class));
                return;
            default:
                return;
        }
    }
}
