// Part of the Baidu location / geocoding stand-ins (not an SDK class): the place this run is at, read from the Java
// system properties location.lat, location.lng, location.province, location.city, location.district,
// location.street and location.address (default: Beijing, 39.9042 / 116.4074, 北京市东城区东长安街).
package com.baidu.location;

public final class LocationSetting {

	public static double latitude() {
		return Double.parseDouble(System.getProperty("location.lat", "39.9042"));
	}

	public static double longitude() {
		return Double.parseDouble(System.getProperty("location.lng", "116.4074"));
	}

	public static String province() {
		return System.getProperty("location.province", "北京市");
	}

	public static String city() {
		return System.getProperty("location.city", "北京市");
	}

	public static String district() {
		return System.getProperty("location.district", "东城区");
	}

	public static String street() {
		return System.getProperty("location.street", "东长安街");
	}

	public static String address() {
		return System.getProperty("location.address", "北京市东城区东长安街");
	}
}
