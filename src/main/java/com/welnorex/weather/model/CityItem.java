/*
 * Adds an int type field, with its getter and setter, to everything inherited from
 * CityDayForecast, and is Serializable.
 */
package com.welnorex.weather.model;

import java.io.Serializable;

/**
 * 行程中城市下的景区，type 为景区类型（1 为地图上的点）
 */
public class CityItem extends CityDayForecast implements Serializable {

	private int type;
	public int getType() {
		return type;
	}
	public void setType(int value) {
		this.type = value;
	}
}
