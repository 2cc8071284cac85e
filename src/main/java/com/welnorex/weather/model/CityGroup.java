/*
 * Serializable city entry that lists insurable scenic spots, with the province name, city and area
 * codes, coordinates and an InsuranceItem list.
 */
package com.welnorex.weather.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 有可投保景区的城市
 */
public class CityGroup implements Serializable {

	/**
	 * cityId and cityCode are independent fields, and nothing here derives one from the other.
	 */
	private String cityId;
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String value) {
		this.cityId = value;
	}

	private String cityName;
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String value) {
		this.cityName = value;
	}

	private String provinceName;
	public String getProvinceName() {
		return provinceName;
	}
	public void setProvinceName(String value) {
		this.provinceName = value;
	}

	private String cityCode;
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String value) {
		this.cityCode = value;
	}

	private String areaCode;
	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String value) {
		this.areaCode = value;
	}

	/**
	 * Primitive doubles, so missing coordinates read as 0.0.
	 */
	private double latitude;
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double value) {
		this.latitude = value;
	}

	private double longitude;
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double value) {
		this.longitude = value;
	}

	// 景区
	private ArrayList<InsuranceItem> items;
	/**
	 * Returns the stored list itself, which is null until setItems runs; a caller that changes it
	 * changes the group's contents.
	 */
	public ArrayList<InsuranceItem> getItems() {
		return items;
	}
	public void setItems(ArrayList<InsuranceItem> value) {
		this.items = value;
	}
}
