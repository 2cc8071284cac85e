/*
 * Registered by initViews as the map's loaded callback, but onMapLoaded does nothing, so the load
 * event has no effect.
 */
package com.welnorex.weather.mtq.scenicsearch;

import com.baidu.mapapi.map.BaiduMap;

final class MapLoadedListener implements BaiduMap.OnMapLoadedCallback {
    final ScenicMapFragment fragment;

    MapLoadedListener(ScenicMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMapLoaded() {
    }
}
