/*
 * Handles the nearby-scenic response that the map screen's request callback forwards with what
 * 200. The JSON is parsed into activity.pointInfo and its scenicList. When that list is present
 * and non-empty, the activity draws the markers. Otherwise a toast is shown and the map is moved
 * to the point's own coordinates.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.welnorex.tools.AppUtils;
import com.welnorex.tools.MyToast;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;

import java.util.List;

final class NearbyScenicHandler extends Handler {
    final WDXC_Map_Activity activity;

    NearbyScenicHandler(WDXC_Map_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 200:
            activity.pointInfo = WeatherDataParser.parseTripNearby(msg.obj.toString());
            if (activity.pointInfo != null) {
                activity.scenicList = (List) activity.pointInfo.get("scenicList");
            }
            // If pointInfo is null, scenicList keeps whatever an earlier response left in it, so
            // this check may see that older list.
            if (activity.scenicList == null || activity.scenicList.size() <= 0) {
                new MyToast(activity.context, "周边暂无景区", 500);
                // No scenic spots nearby: just center the map on the returned point
                try {
                    // The default coordinates are used only when parsing fails; a null pointInfo
                    // or a missing key throws instead, and the catch calls
                    // Mtq_Application.syncPoint.
                    LatLng position = new LatLng(
                            AppUtils.parseDouble(activity.pointInfo.get("latitude").toString(), 39.949723),
                            AppUtils.parseDouble(activity.pointInfo.get("longitude").toString(), 116.345541));
                    activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(position));
                    return;
                } catch (Exception e) {
                    Mtq_Application.syncPoint();
                    return;
                }
            }
            // Reached only with a non-empty scenicList, which the marker code reads from the
            // activity.
            WDXC_Map_Activity.showScenicMarkers(activity);
            return;
        default:
            return;
        }
    }
}
