/*
 * Map-loaded callback for Lxj_LD_Activity. Its onMapLoaded body is empty, so registering it
 * changes nothing on the map.
 */
package com.welnorex.weather.mtq.travel;

import com.baidu.mapapi.map.BaiduMap;

final class MapLoadedCallback implements BaiduMap.OnMapLoadedCallback {
    final Lxj_LD_Activity activity;

    MapLoadedCallback(Lxj_LD_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMapLoaded() {
    }
}
