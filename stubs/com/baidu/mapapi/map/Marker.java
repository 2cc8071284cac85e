// Stand-in for the Baidu map SDK's marker: keeps its position, icon, z-index, visibility and alpha (draws nothing).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

	LatLng position;
	BitmapDescriptor icon;
	int zIndex;
	boolean visible = true;
	float alpha = 1.0F;

	Marker(LatLng position, BitmapDescriptor icon, int zIndex) {
		this.position = position;
		this.icon = icon;
		this.zIndex = zIndex;
	}

	public LatLng getPosition() {
		return position;
	}

	public int getZIndex() {
		return zIndex;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}
}
