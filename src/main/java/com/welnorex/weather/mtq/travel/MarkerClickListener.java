/*
 * Maps a tapped map marker to its index in the activity's markers list. It scrolls the scenic list
 * toward that index, stores the index in pendingOffset and shows the marker's info. The method
 * always returns false, since handled is never reassigned.
 */
package com.welnorex.weather.mtq.travel;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.welnorex.weather.Mtq_Application;

final class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final Lxj_LD_Activity activity;

    MarkerClickListener(Lxj_LD_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        boolean handled = false;

        // Matching is by object identity. If the same marker sits at two indices, both are
        // processed and pendingOffset keeps the later one.
        for (int i = 0; i < this.activity.markers.size(); ++i) {
            if (this.activity.markers.get(i) == marker) {
                this.activity.dataLoaded = true;
                // An index past the first visible row scrolls to i + 1. For example, i = 3 with
                // row 1 first visible scrolls to 4, while i = 0 with row 1 first visible scrolls
                // to 0.
                if (i > this.activity.listLayoutManager.findFirstVisibleItemPosition()) {
                    this.activity.recyclerView.smoothScrollToPosition(i + 1);
                } else {
                    this.activity.recyclerView.smoothScrollToPosition(i);
                }

                this.activity.pendingOffset = i;
                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append("@@@ld+markp=");
                logBuilder.append(this.activity.pendingOffset);
                Mtq_Application.syncPoint();
                this.activity.showMarkerInfo(marker);
            }
        }

        return handled;
    }
}
