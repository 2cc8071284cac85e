/*
 * Serializable record of one insurable scenic spot. It is filled through scenic-named setters and
 * read largely through product-named getters that point at those same fields.
 */
package com.welnorex.weather.model;

import java.io.Serializable;

/**
 * 可投保的景区（景区列表接口的一项）
 */
public class CityInsuranceRecord implements Serializable {

	// 景区
	private String id;
	public String getId() {
		return id;
	}
	public String getProductId() {
		return id;
	}
	public void setId(String value) {
		this.id = value;
	}

	private String name;
	public String getName() {
		return name;
	}
	public String getProductName() {
		return name;
	}
	public void setName(String value) {
		this.name = value;
	}

	private String image;
	/**
	 * getProductDesc returns the image field, not a text description.
	 */
	public String getProductDesc() {
		return image;
	}
	public void setImage(String value) {
		this.image = value;
	}

	private String provinceId;
	public String getProvinceId() {
		return provinceId;
	}
	public void setProvinceId(String value) {
		this.provinceId = value;
	}

	private String provinceName;
	public String getProvinceName() {
		return provinceName;
	}
	public void setProvinceName(String value) {
		this.provinceName = value;
	}

	private String cityId;
	public String getCityId() {
		return cityId;
	}
	/**
	 * getCityCode returns cityId and getAreaCode below returns countyId; neither has a separate
	 * code field of its own.
	 */
	public String getCityCode() {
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

	private String countyId;
	public String getAreaCode() {
		return countyId;
	}
	public void setCountyId(String value) {
		this.countyId = value;
	}

	private String countyName;
	/**
	 * countyName, scenicCity, update and sortLetter can only be set; no getter in this class reads
	 * them.
	 */
	public void setCountyName(String value) {
		this.countyName = value;
	}

	private String scenicCity;
	public void setScenicCity(String value) {
		this.scenicCity = value;
	}

	private String scenicParent;
	/**
	 * getProductType returns scenicParent.
	 */
	public String getProductType() {
		return scenicParent;
	}
	public void setScenicParent(String value) {
		this.scenicParent = value;
	}

	private String update;
	public void setUpdate(String value) {
		this.update = value;
	}

	// 省份拼音首字母
	private String sortLetter;
	public void setSortLetter(String value) {
		this.sortLetter = value;
	}

	// 价格（接口未提供）
	private String productPrice;
	/**
	 * This class has no setter for productPrice, latitude or longitude, so a new instance returns
	 * null for the price and 0.0 for both coordinates.
	 */
	public String getProductPrice() {
		return productPrice;
	}

	// 坐标（接口未提供）
	private double latitude;
	public double getLatitude() {
		return latitude;
	}

	private double longitude;
	public double getLongitude() {
		return longitude;
	}
}
