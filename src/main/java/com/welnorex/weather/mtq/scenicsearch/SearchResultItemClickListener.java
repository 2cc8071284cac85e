/*
 * Turns a tap on a search result row into a map target. The row at that position in
 * searchScenicList, which CitySearchResponseListener2 fills, gives the id, zoom level, coordinates
 * and name copied into ScenicMapFragment's static fields, and the activity then closes with the
 * slide-right-out animation.
 */
package com.welnorex.weather.mtq.scenicsearch;

import android.view.View;
import android.widget.AdapterView;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;

final class SearchResultItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final TQS_FindScenicActivity activity;

    SearchResultItemClickListener(final TQS_FindScenicActivity findscenicactivity) {
        this.activity = findscenicactivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Mtq_Application.syncPoint();
        // The position indexes searchScenicList directly, so the adapter must be showing that same
        // list; an index past its end throws IndexOutOfBoundsException and lands in the catch.
        try {
            // Same hand-off as the hot list: the map fragment reads these static fields once this
            // activity finishes. All values are read before any field is assigned.
            String upId = activity.searchScenicList.get(position).get("upId").toString();
            // Level and coordinates are parsed from their string forms, so "30.25" becomes 30.25.
            // A missing key or unparseable text throws into the catch, which leaves the previous
            // map target and the activity open.
            Integer level = Integer.valueOf(activity.searchScenicList.get(position).get("level").toString());
            Double lat = Double.valueOf(activity.searchScenicList.get(position).get("latitude").toString());
            Double lon = Double.valueOf(activity.searchScenicList.get(position).get("longitude").toString());
            String upName = activity.searchScenicList.get(position).get("upName").toString();
            ScenicMapFragment.needsZoomRestore = true;
            ScenicMapFragment.cityId = upId;
            ScenicMapFragment.zoomLevel = level;
            ScenicMapFragment.latitude = lat;
            ScenicMapFragment.longitude = lon;
            ScenicMapFragment.cityName = upName;

            // Finish runs only after every field has been set, so the activity is not closed with
            // a partly written target.
            activity.finish();
            activity.overridePendingTransition(0, R.anim.base_slide_right_out);
        } catch (Exception e) {
            Mtq_Application.syncPoint();
        }
    }

}
