// Stand-in for the Baidu map SDK's map controller. It draws nothing: it keeps the overlays, the info window, the map
// status and the "my location" data, and answers the listeners as the map would: onMapLoaded once a callback is set,
// and start/change/finish of a status change each time the status is set. Callbacks are posted to the main thread.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	final MapView mapView;
	final List<Overlay> overlays = new ArrayList<Overlay>();
	// A map opens on the whole country until the app moves it (e.g. to the location fix).
	MapStatus status = new MapStatus(new LatLng(35.0, 105.0), 4.0F);
	InfoWindow infoWindow;
	OnMarkerClickListener markerClickListener;
	OnMapStatusChangeListener statusChangeListener;
	boolean myLocationEnabled;
	MyLocationData myLocationData;
	MyLocationConfiguration myLocationConfiguration;
	private final Handler handler = new Handler(Looper.getMainLooper());

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public void setMapStatus(MapStatusUpdate update) {
		final MapStatus before = status;
		status = update.applyTo(status);
		final MapStatus after = status;
		handler.post(new Runnable() {
			@Override
			public void run() {
				OnMapStatusChangeListener l = statusChangeListener;
				if (l != null) {
					l.onMapStatusChangeStart(before);
					l.onMapStatusChange(after);
					l.onMapStatusChangeFinish(after);
				}
			}
		});
	}

	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.newOverlay(this);
		overlay.map = this;
		overlays.add(overlay);
		return overlay;
	}

	public void clear() {
		for (Overlay overlay : overlays) {
			overlay.map = null;
		}
		overlays.clear();
		infoWindow = null;
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		this.infoWindow = infoWindow;
	}

	public void hideInfoWindow() {
		infoWindow = null;
	}

	public Projection getProjection() {
		return new Projection(this);
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusChangeListener = listener;
	}

	public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
		if (callback != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onMapLoaded();
				}
			});
		}
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		myLocationConfiguration = configuration;
	}
}
