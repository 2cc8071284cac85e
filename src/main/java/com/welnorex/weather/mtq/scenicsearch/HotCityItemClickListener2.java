/*
 * Turns a tap on the hot scenic list into a map target and then closes the activity with a
 * slide-out animation. The row at the tapped position in hotScenicList supplies the id, zoom
 * level, coordinates and name, which are written into static fields of ScenicMapFragment.
 */
package com.welnorex.weather.mtq.scenicsearch;

import android.view.View;
import android.widget.AdapterView;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;

final class HotCityItemClickListener2 implements android.widget.AdapterView.OnItemClickListener {

    final TQS_FindScenicActivity activity;

    HotCityItemClickListener2(final TQS_FindScenicActivity findscenicactivity) {
        this.activity = findscenicactivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {

        Mtq_Application.syncPoint();
        try {
            // All five values are read and parsed before any static field is written. A missing
            // key (NullPointerException on toString), an index past the list's end, or non-numeric
            // level or coordinate text (NumberFormatException) jumps to the catch.
            // ScenicMapFragment is then untouched and the activity stays open; a level of "12"
            // becomes Integer 12.
            String upId = activity.hotScenicList.get(position).get("upId").toString();
            Integer level = Integer.valueOf(activity.hotScenicList.get(position).get("level").toString());
            Double lat = Double.valueOf(activity.hotScenicList.get(position).get("latitude").toString());
            Double lon = Double.valueOf(activity.hotScenicList.get(position).get("longitude").toString());
            String upName = activity.hotScenicList.get(position).get("upName").toString();
            ScenicMapFragment.needsZoomRestore = true;
            ScenicMapFragment.cityId = upId;
            ScenicMapFragment.zoomLevel = level;
            ScenicMapFragment.latitude = lat;
            ScenicMapFragment.longitude = lon;
            ScenicMapFragment.longitude = lon;
            ScenicMapFragment.cityName = upName;

            // The exit animation is set right after finish, so the screen closes with
            // base_slide_right_out and no enter animation (0).
            activity.finish();
            activity.overridePendingTransition(0, R.anim.base_slide_right_out);
        } catch (Exception e) {
            Mtq_Application.syncPoint();
        }
    }

}
