/*
 * Turns a tap on one of the seven day cells into checking the matching date radio button. It also
 * logs a "travel_7days" analytics event for each tap.
 */
package com.welnorex.weather.mtq.scenicsearch;

import android.view.View;

import com.welnorex.weather.Mtq_Application;
import com.umeng.analytics.MobclickAgent;

final class DayClickListener implements View.OnClickListener {
    final ScenicMapFragment fragment;

    DayClickListener(ScenicMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MobclickAgent.onEvent(this.fragment.getActivity(), "travel_7days");

        try {
            Object tag = view.getTag();
            String logText = "点击天气搜七天预报v.getTag()--:" + tag;
            Mtq_Application.syncPoint();

            // The tag is one of the strings "0" to "6" set in initViews, so tag "3" checks
            // dateButtons[3]. A tag that does not parse, or is out of range, throws and is
            // swallowed by the catch below.
            this.fragment.dateButtons[Integer.parseInt(String.valueOf(tag))].setChecked(true);
        } catch (Exception e) {
            Mtq_Application.syncPoint();
        }
    }
}
