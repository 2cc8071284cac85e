/*
 * Tracks the map's zoom and centre in ScenicMapFragment's static fields and asks for fresh
 * scenic-weather data when a gesture ends somewhere new. onMapStatusChangeStart records the state
 * at the start of a change, and onMapStatusChangeFinish compares the end state with it, so a
 * change that returns to the same view sends no request.
 */
package com.welnorex.weather.mtq.scenicsearch;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;

final class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {
    final ScenicMapFragment fragment;

    MapStatusListener(ScenicMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMapStatusChange(MapStatus mapStatus) {
        Mtq_Application.syncPoint();
    }

    @Override
    public final void onMapStatusChangeFinish(MapStatus mapStatus) {
        Mtq_Application.syncPoint();

        // For example, a pan that leaves the zoom unchanged but alters the target latitude still
        // passes this test and triggers a request.
        if (ScenicMapFragment.zoomLevel != AppUtils.toInt(mapStatus.zoom)
                || ScenicMapFragment.latitude != mapStatus.target.latitude
                || ScenicMapFragment.longitude != mapStatus.target.longitude) {
            // The statics must be updated before requestMapData, because that method reads the
            // level, latitude and longitude from them.
            ScenicMapFragment.zoomLevel = AppUtils.toInt(mapStatus.zoom);
            ScenicMapFragment.latitude = mapStatus.target.latitude;
            ScenicMapFragment.longitude = mapStatus.target.longitude;

            ScenicMapFragment.requestMapData(this.fragment);
        }
    }

    @Override
    public final void onMapStatusChangeStart(MapStatus mapStatus) {
        Mtq_Application.syncPoint();

        // Recording the start state here is what lets the finish check tell a real move from a
        // change that ends where it began.
        ScenicMapFragment.zoomLevel = AppUtils.toInt(mapStatus.zoom);
        ScenicMapFragment.latitude = mapStatus.target.latitude;
        ScenicMapFragment.longitude = mapStatus.target.longitude;
    }
}
