// Stand-in for the Baidu location SDK's fix: a network fix at the place set in LocationSetting.
package com.baidu.location;

public class BDLocation {

	public static final int TypeNetWorkLocation = 161;

	BDLocation() {
	}

	public double getLatitude() {
		return LocationSetting.latitude();
	}

	public double getLongitude() {
		return LocationSetting.longitude();
	}

	public int getLocType() {
		return TypeNetWorkLocation;
	}

	/**
	 * Always 50 metres in this stub, unlike the Baidu SDK, where the radius is the fix's own
	 * accuracy.
	 */
	public float getRadius() {
		return 50.0F;
	}

	public String getCountry() {
		return "中国";
	}

	public String getProvince() {
		return LocationSetting.province();
	}

	public String getCity() {
		return LocationSetting.city();
	}

	public String getDistrict() {
		return LocationSetting.district();
	}

	public String getStreet() {
		return LocationSetting.street();
	}

	public String getStreetNumber() {
		return "";
	}

	public String getAddrStr() {
		return LocationSetting.address();
	}
}
