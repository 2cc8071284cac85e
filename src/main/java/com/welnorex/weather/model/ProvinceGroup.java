/*
 * Serializable province with its list of CityDetail entries; the province name serves both as
 * display name and as sort key.
 */
package com.welnorex.weather.model;

import java.io.Serializable;
import java.util.List;

/**
 * 按省份分组的城市
 */
public class ProvinceGroup implements Serializable {

	// 省份名（拼音排序用其首字）
	private String provinceName;
	public String getName() {
		return provinceName;
	}
	/**
	 * Same value as getName.
	 */
	public String getSortKey() {
		return provinceName;
	}
	public void setProvinceName(String value) {
		this.provinceName = value;
	}

	private List<CityDetail> cities;
	public List<CityDetail> getCities() {
		return cities;
	}
	public void setCities(List<CityDetail> value) {
		this.cities = value;
	}
}
