/*
 * Serializable holder for one price value; getPrice, getUnitPrice and getPremium all return that
 * same field.
 */
package com.welnorex.weather.model;

import java.io.Serializable;

/**
 * 保险单价（查询保费接口的结果）
 */
public class AppState implements Serializable {

	// 单价
	private String price;
	public String getPrice() {
		return price;
	}
	public String getUnitPrice() {
		return price;
	}
	public String getPremium() {
		return price;
	}
	public void setPrice(String value) {
		this.price = value;
	}
}
