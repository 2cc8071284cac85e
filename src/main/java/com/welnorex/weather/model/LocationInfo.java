/*
 * Serializable location result: coordinates, accuracy, address parts and the matched city id and
 * name. Several values have more than one accessor name over one field, so each alias pair always
 * agrees.
 */
package com.welnorex.weather.model;

import java.io.Serializable;

/**
 * 定位结果（纬度、经度为 361 表示未定位）
 */
public class LocationInfo implements Serializable {

	/**
	 * A new instance holds 0.0 here and in longitude until a setter runs, not the not-located
	 * marker from the class comment.
	 */
	private double latitude;
	public double getLatitude() {
		return latitude;
	}
	/**
	 * getLat and getLng are short aliases of getLatitude and getLongitude.
	 */
	public double getLat() {
		return latitude;
	}
	public void setLatitude(double value) {
		this.latitude = value;
	}

	private double longitude;
	public double getLongitude() {
		return longitude;
	}
	public double getLng() {
		return longitude;
	}
	public void setLongitude(double value) {
		this.longitude = value;
	}

	// 精度（米）
	private float radius;
	public float getRadius() {
		return radius;
	}
	/**
	 * Same radius as getRadius.
	 */
	public float getAccuracy() {
		return radius;
	}
	public void setRadius(float value) {
		this.radius = value;
	}

	// 地址；有地址即为已定位
	private String address;
	public String getAddress() {
		return address;
	}
	/**
	 * getLocation, getResult and getCurrent all return address, so a null or empty address reads
	 * the same through every name.
	 */
	public String getLocation() {
		return address;
	}
	public String getResult() {
		return address;
	}
	public String getCurrent() {
		return address;
	}
	public void setAddress(String value) {
		this.address = value;
	}

	private String province;
	public String getProvince() {
		return province;
	}
	public void setProvince(String value) {
		this.province = value;
	}

	private String city;
	public String getCity() {
		return city;
	}
	public void setCity(String value) {
		this.city = value;
	}

	private String district;
	public String getDistrict() {
		return district;
	}
	public void setDistrict(String value) {
		this.district = value;
	}

	private String street;
	public String getStreet() {
		return street;
	}
	public void setStreet(String value) {
		this.street = value;
	}

	private String streetNumber;
	public String getStreetNumber() {
		return streetNumber;
	}
	public void setStreetNumber(String value) {
		this.streetNumber = value;
	}

	private String region;
	public String getRegion() {
		return region;
	}
	public void setRegion(String value) {
		this.region = value;
	}

	private String area;
	public void setArea(String value) {
		this.area = value;
	}

	// 定位城市（城市表中的编号与名称）
	private String cityId;
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String value) {
		this.cityId = value;
	}
	/**
	 * Writes the same cityId as setCityId.
	 */
	public void setLocatedCityId(String value) {
		this.cityId = value;
	}

	private String cityName;
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String value) {
		this.cityName = value;
	}
	/**
	 * setLocatedCity and setLocatedCityName both overwrite cityName, the field setCityName writes.
	 */
	public void setLocatedCity(String value) {
		this.cityName = value;
	}
	public void setLocatedCityName(String value) {
		this.cityName = value;
	}
}
