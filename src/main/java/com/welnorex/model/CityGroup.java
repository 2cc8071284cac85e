/*
 * One class stands for both a group (a letter or the hot list) and a city inside it. A group uses
 * name as its letter and cities as its children. A city uses id, name, num and its coordinates.
 */
package com.welnorex.model;

import java.io.Serializable;
import java.util.List;

/**
 * 旅游城市选择：分组（字母或热门）及其城市
 */
public class CityGroup implements Serializable {

	private String id;
	public String getId() {
		return id;
	}
	public void setId(String value) {
		this.id = value;
	}

	// 分组名或城市名
	private String name;
	public String getName() {
		return name;
	}
	/**
	 * Returns name, the letter for a group.
	 */
	public String getLetter() {
		return name;
	}
	public void setName(String value) {
		this.name = value;
	}

	// 景区数
	private String num;
	public String getNum() {
		return num;
	}
	public void setNum(String value) {
		this.num = value;
	}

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

	// 热门城市（显示景区数）
	private boolean hot;
	/**
	 * Returns the hot flag.
	 */
	public boolean hasNum() {
		return hot;
	}
	public void setHot(boolean value) {
		this.hot = value;
	}

	// 分组下的城市
	private List cities;
	/**
	 * getChildren and getCities return the same list.
	 */
	public List getChildren() {
		return cities;
	}
	public List getCities() {
		return cities;
	}
	public void setCities(List value) {
		this.cities = value;
	}
}
