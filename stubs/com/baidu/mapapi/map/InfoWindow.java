// Stand-in for the Baidu map SDK's info window: keeps its content, position, offset and click listener.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public final class InfoWindow {

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick();
	}

	View view;
	BitmapDescriptor bitmapDescriptor;
	LatLng position;
	int yOffset;
	OnInfoWindowClickListener listener;

	public InfoWindow(View view, LatLng position, int yOffset) {
		this.view = view;
		this.position = position;
		this.yOffset = yOffset;
	}

	public InfoWindow(BitmapDescriptor bitmapDescriptor, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
		this.bitmapDescriptor = bitmapDescriptor;
		this.position = position;
		this.yOffset = yOffset;
		this.listener = listener;
	}
}
