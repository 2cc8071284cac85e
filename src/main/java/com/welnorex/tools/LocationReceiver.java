/*
 * Receives each fix from the Baidu location client and copies it into the global
 * Mtq_Application.mapConfig and into a new LocationInfo. It hands the result to the owning
 * LocationService's callback as a Bundle holding an "isSucceed" flag and, on success, a serialized
 * "location". After each delivery it asks the service to stop.
 */
package com.welnorex.tools;

import android.os.Bundle;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.model.LocationInfo;

public final class LocationReceiver implements BDLocationListener {

	final LocationService owner;
	
	public LocationReceiver(LocationService loc) {
		this.owner=loc;
	}
	
	@Override
	public final void onReceiveLocation(BDLocation location) {
		LocationInfo li = new LocationInfo();
		// A null fix counts as a failure, and the bundle then carries only isSucceed=false.
		if (location == null) {
			// 361 lies outside any valid coordinate range and marks a failed fix
			Mtq_Application.mapConfig.setLatitude(361.0);
			Mtq_Application.mapConfig.setLongitude(361.0);
			li.setLatitude(361.0);
			li.setLongitude(361.0);
			
			boolean isSucceed = false;
			// Without a callback the result is kept only in mapConfig and stop is not requested.
			if (this.owner.callback != null) {
				Bundle b = new Bundle();
				if (isSucceed) {
					b.putSerializable("location", li);
				}
				b.putBoolean("isSucceed", isSucceed);
				Message m = new Message();
				m.setData(b);
				this.owner.callback.deliver(m);
				this.owner.stop();
			}
			
		} else {
			Mtq_Application.mapConfig.setLatitude(location.getLatitude());
			Mtq_Application.mapConfig.setLongitude(location.getLongitude());
			li.setLatitude(location.getLatitude());
			li.setLongitude(location.getLongitude());
			
			// Address fields are filled only for network-based fixes; other fix types update just
			// the coordinates and leave mapConfig's earlier address in place.
			if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				String address = location.getAddrStr();
				if (address != null && location.getCountry() != null) {
					// Every occurrence of the country is removed, e.g. "ChinaBeijing" with country
					// "China" becomes "Beijing".
					address = address.replace(location.getCountry(), "");
				}
				Mtq_Application.mapConfig.setAddress(address);
				Mtq_Application.mapConfig.setProvince(location.getProvince());
				Mtq_Application.mapConfig.setStreet(location.getStreet());
				Mtq_Application.mapConfig.setCity(location.getCity());
				// Region and area both take the province value.
				Mtq_Application.mapConfig.setRegion(location.getProvince());
				Mtq_Application.mapConfig.setArea(location.getProvince());
				Mtq_Application.mapConfig.setRadius(location.getRadius());
				Mtq_Application.mapConfig.setStreetNumber(location.getStreetNumber());
				Mtq_Application.mapConfig.setDistrict(location.getDistrict());
				
				li.setAddress(address);
				li.setProvince(location.getProvince());
				li.setCity(location.getCity());
				li.setStreet(location.getStreet());
				li.setRegion(location.getProvince());
				li.setArea(location.getProvince());
				li.setRadius(location.getRadius());
				li.setStreetNumber(location.getStreetNumber());
				li.setDistrict(location.getDistrict());
			}
			
			boolean isSucceed = true;
			if (this.owner.callback != null) {
				Bundle b = new Bundle();
				if (isSucceed) {
					b.putSerializable("location", li);
				}
				b.putBoolean("isSucceed", isSucceed);
				Message m = new Message();
				m.setData(b);
				this.owner.callback.deliver(m);
				this.owner.stop();
			}
		}
	}
	
}
