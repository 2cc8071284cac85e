// Stand-in for the Baidu map SDK's geocoder: a reverse-geocoding request is answered, on the main thread, with the
// address parts of the place set in the location setting (com.baidu.location.LocationSetting), whatever the point.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationSetting;

public class GeoCoder {

	private OnGetGeoCoderResultListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult.AddressComponent address = new ReverseGeoCodeResult.AddressComponent();
		address.province = LocationSetting.province();
		address.city = LocationSetting.city();
		address.district = LocationSetting.district();
		address.street = LocationSetting.street();
		address.streetNumber = "";
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(address));
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
