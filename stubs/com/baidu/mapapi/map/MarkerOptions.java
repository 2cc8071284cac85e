// Stand-in for the Baidu map SDK's marker description (position, icon, z-index, animation).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {

	public enum MarkerAnimateType {
		grow
	}

	LatLng position;
	BitmapDescriptor icon;
	int zIndex;
	MarkerAnimateType animateType;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public MarkerOptions animateType(MarkerAnimateType animateType) {
		this.animateType = animateType;
		return this;
	}

	/**
	 * The animation type is kept but ignored here, so no grow animation plays as in the SDK.
	 */
	@Override
	Overlay newOverlay(BaiduMap map) {
		return new Marker(position, icon, zIndex);
	}
}
