/*
 * Wraps a Baidu LocationClient set for high-accuracy, GPS-enabled fixes with full address data in
 * bd09ll coordinates. Results go through the LocationReceiver registered at construction to
 * whichever MessageCallback has been set.
 */
package com.welnorex.tools;

import android.content.Context;
import android.os.Vibrator;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public final class LocationService {

	public static String TAG = "LocTestDemo";
	public LocationClient locationClient = null;
	public LocationReceiver listener = new LocationReceiver(this);
	public NotifyReceiver notifyListener = null;
	public Vibrator vibrator;
	MessageCallback callback = null;
	/**
	 * Milliseconds between repeated fixes while the client is started.
	 */
	private int scanSpan = 5000;
	
	public LocationService(Context context ) {
		locationClient = new LocationClient(context);
		locationClient.registerLocationListener(listener);
		this.setupOption();
		
	}

	private void setupOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); 
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setAddrType("all");
		option.setScanSpan(scanSpan);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

		locationClient.setLocOption(option);
	}

	// Only acts once a vibrator has been set.
	public void start() {
		if (vibrator != null && !locationClient.isStarted()) {
			// Options are reapplied on every start, so the current scanSpan is used.
			setupOption();
			locationClient.start();
		}
	}

	public void setVibrator(Vibrator vibrator) {
		this.vibrator = vibrator;
	}

	public void setCallback(MessageCallback callback) {
		this.callback = callback;
	}

	// 请求一次新的定位结果
	public void update() {
		locationClient.requestLocation();
	}

	public void stop() {
		// Like start, stop does nothing until a vibrator is set, which also governs the receiver's
		// stop call.
		if (vibrator != null && locationClient.isStarted()) {
			locationClient.stop();
		}
	}
}
