/*
 * Returns the tapped city to the caller of the select city screen: it reads the clicked row's
 * cityCode and city from the activity's cityList and closes the screen with them.
 */
package com.welnorex.weather.mtq.wdfw.qqfw;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welnorex.weather.mtq.R;

import java.util.HashMap;

/** 城市列表项目的点击监听器 */
final class CityItemClickListener2 implements AdapterView.OnItemClickListener {
    final QQFW_SelectCityActivity activity;

    CityItemClickListener2(QQFW_SelectCityActivity ac) {
        this.activity = ac;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Every cityList entry must be a map holding both the cityCode and city keys; a missing
        // key fails on toString().
        String cityCode = ((HashMap) activity.cityList.get(position)).get("cityCode").toString();
        String cityName = ((HashMap) activity.cityList.get(position)).get("city").toString();
        String[] citys = {cityCode, cityName};
        Intent intent = new Intent();
        // The caller gets result code 1 and a String array extra under city, ordered code then
        // name.
        intent.putExtra("city", citys);
        activity.setResult(1, intent);
        activity.finish();
        activity.overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}
