/*
 * Receives the one-shot result of the location service and moves the map to it. On success it
 * stores the LocationInfo in the fragment, pushes it to the map as the "my location" point,
 * rebuilds the avatar marker and animates the map to that point. On failure it animates to the
 * shared static latitude and longitude instead. Either way it stops the service, so each
 * startLocation call yields at most one fix.
 */
package com.welnorex.weather.mtq.scenicsearch;

import android.os.Bundle;
import android.os.Message;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.welnorex.tools.MessageCallback;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.model.LocationInfo;

final class LocationMessageCallback implements MessageCallback {
    final ScenicMapFragment fragment;

    LocationMessageCallback(ScenicMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void deliver(Message message) {
        Mtq_Application.syncPoint();

        Bundle data = message.getData();
        // Without a bundle or a map view there is nothing to update, so the service is not stopped
        // on this path either.
        if (data != null && this.fragment.mapView != null) {
            Mtq_Application.syncPoint();

            boolean isSucceed = data.getBoolean("isSucceed");
            if (isSucceed) {
                this.fragment.locationInfo = new LocationInfo();
                this.fragment.locationInfo = (LocationInfo) data.getSerializable("location");
                Mtq_Application.syncPoint();

                MyLocationData locationData = new MyLocationData.Builder()
                        .accuracy(this.fragment.locationInfo.getAccuracy())
                        .direction(0.0f)
                        .latitude(this.fragment.locationInfo.getLatitude())
                        .longitude(this.fragment.locationInfo.getLongitude()).build();

                this.fragment.baiduMap.setMyLocationData(locationData);
                // The "my location" data must be set before the marker configuration is refreshed,
                // so the avatar appears at the new point.
                this.fragment.refreshUserLocation();

                this.fragment.currentLatLng = new LatLng(this.fragment.locationInfo.getLatitude(), this.fragment.locationInfo.getLongitude());
                this.fragment.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(this.fragment.currentLatLng));
            } else {
                // These statics hold either the built-in defaults or the last centre recorded by
                // MapStatusListener, so a failed fix keeps the user where the map last was.
                this.fragment.currentLatLng = new LatLng(ScenicMapFragment.latitude, ScenicMapFragment.longitude);
                this.fragment.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(this.fragment.currentLatLng));
            }

            // Stopping here keeps later fixes from recentring the map while the user pans it.
            this.fragment.locationService.stop();
        }
    }
}
