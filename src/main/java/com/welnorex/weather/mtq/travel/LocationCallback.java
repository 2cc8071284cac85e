/*
 * Handles the location result delivered to Lxj_LD_Activity and centres its map. On success it
 * stores the LocationInfo, shows it as the user's location and picks the centre. That centre is
 * the located point when fromPosition is set. Otherwise it is the activity's own latitude and
 * longitude, whose address is then requested by reverse geocoding. On failure the map moves to
 * that latitude and longitude pair, and in both cases the location helper is stopped afterwards.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Bundle;
import android.os.Message;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.welnorex.tools.MessageCallback;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.model.LocationInfo;

final class LocationCallback implements MessageCallback {
    final Lxj_LD_Activity activity;

    LocationCallback(Lxj_LD_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void deliver(Message msg) {
        Mtq_Application.syncPoint();
        Bundle data = msg.getData();
        // Without a Bundle, or once mapView is null, the message is dropped and
        // locationHelper.stop() is not reached.
        if (data != null && this.activity.mapView != null) {
            Mtq_Application.syncPoint();
            boolean succeed = data.getBoolean("isSucceed");
            if (succeed) {
                // The new LocationInfo is replaced at once by the one in the Bundle. If "location"
                // is absent, cityInfo becomes null and the getLatitude call below throws.
                this.activity.cityInfo = new LocationInfo();
                this.activity.cityInfo = (LocationInfo) data.getSerializable("location");
                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append("sendLocationMsg---locationInfo:");
                logBuilder.append(Mtq_Application.mapConfig);
                Mtq_Application.syncPoint();
                // Accuracy and direction are both 0, so the location is drawn with no accuracy
                // radius and no heading.
                MyLocationData locationData = (new MyLocationData.Builder()).accuracy(0.0F).direction(0.0F).latitude(this.activity.cityInfo.getLatitude()).longitude(this.activity.cityInfo.getLongitude()).build();
                this.activity.map.setMyLocationData(locationData);
                this.activity.updateUserLocation();
                if (this.activity.fromPosition) {
                    this.activity.centerLatLng = new LatLng(this.activity.cityInfo.getLatitude(), this.activity.cityInfo.getLongitude());
                    // With fromPosition, the address comes from the activity's getCityAddress
                    // rather than from the geocoder.
                    this.activity.centerAddress = Lxj_LD_Activity.getCityAddress(this.activity);
                } else {
                    this.activity.centerLatLng = new LatLng(this.activity.latitude, this.activity.longitude);
                    // reverseGeoCode only starts the lookup; centerAddress is not set in this
                    // branch.
                    this.activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(this.activity.centerLatLng));
                }

                // The animation runs after either branch has set centerLatLng.
                this.activity.map.animateMapStatus(MapStatusUpdateFactory.newLatLng(this.activity.centerLatLng));
            } else {
                this.activity.centerLatLng = new LatLng(this.activity.latitude, this.activity.longitude);
                this.activity.map.animateMapStatus(MapStatusUpdateFactory.newLatLng(this.activity.centerLatLng));
            }

            this.activity.locationHelper.stop();
        }

    }
}
