/*
 * Serializable day of a trip: id, day number, date text, edit and UI flags, and the list of cities
 * visited that day. The date and the city list each have more than one accessor name over a single
 * field.
 */
package com.welnorex.weather.model;

import java.io.Serializable;
import java.util.List;

/**
 * 行程中的一天
 */
public class DayForecast implements Serializable {

	private String id;
	public String getId() {
		return id;
	}
	public void setId(String value) {
		this.id = value;
	}

	// 第几天
	private String day;
	public String getDay() {
		return day;
	}
	public void setDay(String value) {
		this.day = value;
	}

	// 日期 yyyyMMdd...
	private String date;
	public String getDate() {
		return date;
	}
	/**
	 * Same field as getDate; setDate and setDayTime both replace it.
	 */
	public String getTime() {
		return date;
	}
	public void setDate(String value) {
		this.date = value;
	}
	public void setDayTime(String value) {
		this.date = value;
	}

	// "1" 为可编辑
	private String edit;
	/**
	 * Returns the edit text under the name getOption; it is separate from the boolean editable,
	 * and neither setter updates the other.
	 */
	public String getOption() {
		return edit;
	}
	public void setEdit(String value) {
		this.edit = value;
	}

	private boolean editable;
	public void setEditable(boolean value) {
		this.editable = value;
	}

	private String status;
	public String getStatus() {
		return status;
	}
	public void setStatus(String value) {
		this.status = value;
	}

	private String flag;
	public String getFlag() {
		return flag;
	}
	public void setFlag(String value) {
		this.flag = value;
	}

	private boolean checked;
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean value) {
		this.checked = value;
	}

	private String createTime;
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String value) {
		this.createTime = value;
	}

	private boolean expanded;
	public boolean isExpanded() {
		return expanded;
	}
	public void setExpanded(boolean value) {
		this.expanded = value;
	}

	// 途经城市（CityDayForecast）
	private List cities;
	/**
	 * Raw List stored by reference as given: getCities, getCityList and getCityForecasts return
	 * that same list, so changes through one are seen through all, and setCities or setCityList
	 * replace it.
	 */
	public List getCities() {
		return cities;
	}
	public List getCityList() {
		return cities;
	}
	public List getCityForecasts() {
		return cities;
	}
	public void setCities(List value) {
		this.cities = value;
	}
	public void setCityList(List value) {
		this.cities = value;
	}
}
