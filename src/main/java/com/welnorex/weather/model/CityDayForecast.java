/*
 * Serializable record of one city or scenic spot on a trip. It holds coordinates, a level, high
 * and low temperatures, day and night weather codes with their text, and a nested list of items.
 * Many fields can be read through several getter names that all return the same value.
 */
package com.welnorex.weather.model;

import java.io.Serializable;
import java.util.List;

/**
 * 行程中的城市（或景区）及其天气
 */
public class CityDayForecast implements Serializable {

	private String id;
	public String getId() {
		return id;
	}
	public String getCityId() {
		return id;
	}
	public void setId(String value) {
		this.id = value;
	}

	private String name;
	public String getName() {
		return name;
	}
	public String getCityName() {
		return name;
	}
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Coordinates are primitive doubles, so an unset position reads as 0.0, not null.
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

	// 景区等级
	private String level;
	public String getLevel() {
		return level;
	}
	public void setLevel(String value) {
		this.level = value;
	}

	/**
	 * getHigh, getHighTemp and getMaxTemp all return this one string; the three low getters share
	 * low in the same way.
	 */
	private String high;
	public String getHigh() {
		return high;
	}
	public String getHighTemp() {
		return high;
	}
	public String getMaxTemp() {
		return high;
	}
	public void setHigh(String value) {
		this.high = value;
	}

	private String low;
	public String getLow() {
		return low;
	}
	public String getLowTemp() {
		return low;
	}
	public String getMinTemp() {
		return low;
	}
	public void setLow(String value) {
		this.low = value;
	}

	// 白天天气代码
	private String oneCode;
	/**
	 * The day code is a string and must be parsed to an int before it can index the 0-53 icon
	 * tables in WeatherIcons; getWeather also returns this day code, not the night one.
	 */
	public String getDayWeather() {
		return oneCode;
	}
	public String getWeather() {
		return oneCode;
	}
	public void setOneCode(String value) {
		this.oneCode = value;
	}

	// 夜间天气代码
	private String twoCode;
	public String getNightWeather() {
		return twoCode;
	}
	public void setTwoCode(String value) {
		this.twoCode = value;
	}

	private String oneCodeCn;
	/**
	 * getTopType returns the day weather text and getLowType the night text, not temperatures.
	 */
	public String getTopType() {
		return oneCodeCn;
	}
	public void setOneCodeCn(String value) {
		this.oneCodeCn = value;
	}

	private String twoCodeCn;
	public String getLowType() {
		return twoCodeCn;
	}
	public void setTwoCodeCn(String value) {
		this.twoCodeCn = value;
	}

	private String description;
	/**
	 * description has no getter in this class.
	 */
	public void setDescription(String value) {
		this.description = value;
	}

	// 城市下的景区（CityItem）
	private List items;
	/**
	 * Four getters and two setters share items, a raw List, so setScenics replaces the same list
	 * that getPassCities returns.
	 */
	public List getItems() {
		return items;
	}
	public List getPoints() {
		return items;
	}
	public List getChildren() {
		return items;
	}
	public List getPassCities() {
		return items;
	}
	public void setItems(List value) {
		this.items = value;
	}
	public void setScenics(List value) {
		this.items = value;
	}
}
