// Stand-in for the Baidu map SDK's "my location" display settings (kept by the map, not drawn).
package com.baidu.mapapi.map;

public final class MyLocationConfiguration {

	public enum LocationMode {
		NORMAL
	}

	public final LocationMode locationMode;
	public final boolean enableDirection;
	public final BitmapDescriptor customMarker;

	public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection, BitmapDescriptor customMarker) {
		this.locationMode = locationMode;
		this.enableDirection = enableDirection;
		this.customMarker = customMarker;
	}
}
