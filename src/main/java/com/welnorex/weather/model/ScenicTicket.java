/*
 * Serializable scenic spot entry for the picker list, holding id, name, image, city and address,
 * with extra getters named like the PolicyInfo destination getters.
 */
package com.welnorex.weather.model;

import java.io.Serializable;

/**
 * 可投保景区（景区选择列表的一项）
 */
public class ScenicTicket implements Serializable {

	/** 所属分组 */
	public ScenicTicket(ScenicGroup group) {
	}

	private String scenicId;
	public String getScenicId() {
		return scenicId;
	}
	/**
	 * Alias of getScenicId, matching the getter name PolicyInfo uses for its destination id.
	 */
	public String getDestinationId() {
		return scenicId;
	}
	public void setScenicId(String value) {
		this.scenicId = value;
	}

	private String scenicName;
	public String getScenicName() {
		return scenicName;
	}
	/**
	 * getDestinationName and getName both return scenicName.
	 */
	public String getDestinationName() {
		return scenicName;
	}
	public String getName() {
		return scenicName;
	}
	public void setScenicName(String value) {
		this.scenicName = value;
	}

	private String imageUrl;
	public String getImageUrl() {
		return imageUrl;
	}
	/**
	 * Alias of getImageUrl, named like PolicyInfo.getDestinationImg.
	 */
	public String getDestinationImg() {
		return imageUrl;
	}
	public void setImageUrl(String value) {
		this.imageUrl = value;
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
