/*
 * Handles taps on the air-quality control of a WeatherForecastFragment. With no AQI data it shows
 * a toast. Otherwise it logs an analytics event and opens SKJC_Activity with the data and three
 * values from the fragment's weatherInfo, then plays a slide-in transition. Any exception is
 * logged and followed by Mtq_Application.syncPoint().
 */
package com.welnorex.weather.mtq.forecast;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.skjc.SKJC_Activity;
import com.umeng.analytics.MobclickAgent;

final class AqiClickListener implements View.OnClickListener {
    final WeatherForecastFragment fragment;

    AqiClickListener(WeatherForecastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A null or empty list stops here, so SKJC_Activity is only opened with data.
        if (this.fragment.aqiData == null || this.fragment.aqiData.size() == 0) {
            new MyToast(this.fragment.context, "空气质量暂无数据", 2);
            return;
        }
        try {
            Intent vIntent = new Intent(this.fragment.context, SKJC_Activity.class);
            vIntent.putExtra("MTQ_DATA", this.fragment.aqiData);
            MobclickAgent.onEvent(this.fragment.context, "main_AQI");
            // The extras come from odd getters: "city" from getSubtitle, "cityId" from getTitle
            // and "time" from getPressure.
            vIntent.putExtra("city", this.fragment.weatherInfo.getSubtitle());
            vIntent.putExtra("cityId", this.fragment.weatherInfo.getTitle());
            vIntent.putExtra("time", this.fragment.weatherInfo.getPressure());
            // The fragment's context is cast to Activity for the transition, and a non-Activity
            // context throws into the catch below.
            this.fragment.startActivity(vIntent);
            ((Activity) this.fragment.context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        } catch (Exception ex) {
            String vExInfo = "空气质量按钮点击事件赋值传值时出现异常" + ex.toString();
            Log.e("AqiClickListener", vExInfo, ex);
            Mtq_Application.syncPoint();
        }
    }
}
