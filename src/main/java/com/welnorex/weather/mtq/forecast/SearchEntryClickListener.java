/*
 * Opens FindCityActivity from SelectCityActivity's search entry after logging an analytics event.
 * No transition override is applied, so the system's default transition is used.
 */
package com.welnorex.weather.mtq.forecast;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class SearchEntryClickListener implements View.OnClickListener {
    final SelectCityActivity activity;

    SearchEntryClickListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MobclickAgent.onEvent(this.activity.context, "city_add_search");
        Intent vIntent = new Intent();
        vIntent.setClass(this.activity, FindCityActivity.class);
        this.activity.startActivity(vIntent);
    }
}
