/*
 * Routes marker taps on the map. A tap on a marker that is not a station toggles the panel. A
 * station marker is selected, and then the map moves to it if the panel is open, or the panel is
 * toggled if it is closed.
 */
package com.welnorex.weather.mtq.forecast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

import java.util.HashMap;

final class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final TQYB_MapActivity activity;

    MarkerClickListener(TQYB_MapActivity activity) {
        this.activity = activity;
    }

    public final boolean onMarkerClick(Marker marker) {
        // The z-index serves as the station's index into stationList. A null list, or a z-index
        // equal to its size (one past the last station), toggles the panel instead.
        if (activity.stationList == null || marker.getZIndex() == activity.stationList.size()) {
            TQYB_MapActivity.togglePanel(activity, marker);
        } else {
            ((HashMap) activity.stationList.get(marker.getZIndex())).get("qgOrDf").toString().equals("2");
            TQYB_MapActivity.selectMarker(activity, marker);
            if (activity.panelOpen) {
                TQYB_MapActivity.moveToStation(activity, marker.getPosition());
            } else {
                TQYB_MapActivity.togglePanel(activity, marker);
            }
        }
        return false;
    }
}
