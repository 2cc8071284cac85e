/*
 * When the Baidu map reports it has loaded, builds selectedLatLng from the activity's latitude and
 * longitude and centers the map there. It calls loadMarkers only after that, so markers are
 * requested once the map is loaded and positioned.
 */
package com.welnorex.weather.mtq.forecast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.welnorex.weather.Mtq_Application;

final class MapLoadedCallback implements BaiduMap.OnMapLoadedCallback {
    final TQYB_MapActivity activity;

    MapLoadedCallback(TQYB_MapActivity activity) {
        this.activity = activity;
    }

    public final void onMapLoaded() {
        activity.selectedLatLng = new LatLng(activity.latitude, activity.longitude);
        activity.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(activity.selectedLatLng));
        Mtq_Application.syncPoint();
        activity.loadMarkers();
    }
}
