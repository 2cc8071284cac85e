// Stand-in for the Baidu location SDK's client: start() and requestLocation() each report one fix, at the place set
// in LocationSetting, to the registered listeners on the main thread. It does not repeat fixes on its own.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	public int requestLocation() {
		if (!started) {
			return 1;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = new BDLocation();
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
		return 0;
	}
}
