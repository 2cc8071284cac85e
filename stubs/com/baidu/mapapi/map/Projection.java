// Stand-in for the Baidu map SDK's projection: converts between coordinates and MapView pixels with a plain Web
// Mercator projection around the kept map centre and zoom level (256-pixel tiles, 2^zoom tiles across).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

	private final BaiduMap map;

	Projection(BaiduMap map) {
		this.map = map;
	}

	private double worldSize() {
		return 256.0 * Math.pow(2.0, map.status.zoom);
	}

	private static double worldX(double lng, double size) {
		return (lng + 180.0) / 360.0 * size;
	}

	private static double worldY(double lat, double size) {
		double phi = Math.toRadians(lat);
		return (1.0 - Math.log(Math.tan(phi) + 1.0 / Math.cos(phi)) / Math.PI) / 2.0 * size;
	}

	public Point toScreenLocation(LatLng latLng) {
		double size = worldSize();
		LatLng c = map.status.target;
		double x = map.mapView.getWidth() / 2.0 + worldX(latLng.longitude, size) - worldX(c.longitude, size);
		double y = map.mapView.getHeight() / 2.0 + worldY(latLng.latitude, size) - worldY(c.latitude, size);
		return new Point((int) Math.round(x), (int) Math.round(y));
	}

	public LatLng fromScreenLocation(Point point) {
		double size = worldSize();
		LatLng c = map.status.target;
		double x = worldX(c.longitude, size) + point.x - map.mapView.getWidth() / 2.0;
		double y = worldY(c.latitude, size) + point.y - map.mapView.getHeight() / 2.0;
		double lng = x / size * 360.0 - 180.0;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * y / size))));
		return new LatLng(lat, lng);
	}
}
