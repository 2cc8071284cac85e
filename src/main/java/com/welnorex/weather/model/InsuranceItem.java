/*
 * Serializable scenic spot that can be insured, stored under product names; getters with scenic or
 * image names return the same product fields.
 */
package com.welnorex.weather.model;

import java.io.Serializable;

/**
 * 城市下的可投保景区
 */
public class InsuranceItem implements Serializable {

	private String productId;
	public String getProductId() {
		return productId;
	}
	/**
	 * Returns productId, so getScenicId and getProductId always agree.
	 */
	public String getScenicId() {
		return productId;
	}
	public void setProductId(String value) {
		this.productId = value;
	}

	private String productName;
	public String getProductName() {
		return productName;
	}
	/**
	 * Same value as getProductName.
	 */
	public String getScenicName() {
		return productName;
	}
	public void setProductName(String value) {
		this.productName = value;
	}

	private String productType;
	public String getProductType() {
		return productType;
	}
	public void setProductType(String value) {
		this.productType = value;
	}

	/**
	 * Price kept as a String, so callers parse it before doing arithmetic.
	 */
	private String productPrice;
	public String getProductPrice() {
		return productPrice;
	}
	public void setProductPrice(String value) {
		this.productPrice = value;
	}

	// 景区图片
	private String productDesc;
	public String getProductDesc() {
		return productDesc;
	}
	/**
	 * Returns productDesc, which per the field comment holds the image, so setProductDesc is how
	 * an image is set.
	 */
	public String getImageUrl() {
		return productDesc;
	}
	public void setProductDesc(String value) {
		this.productDesc = value;
	}

	// 名称拼音首字母
	private String namePinyin;
	/**
	 * Returns namePinyin under the name getFirstLetter; its only writer is setNamePinyin.
	 */
	public String getFirstLetter() {
		return namePinyin;
	}
	public void setNamePinyin(String value) {
		this.namePinyin = value;
	}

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

	private String address;
	public String getAddress() {
		return address;
	}
	public void setAddress(String value) {
		this.address = value;
	}
}
