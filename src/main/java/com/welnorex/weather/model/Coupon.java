/*
 * Serializable coupon record filled through setters and read through getters; several fields have
 * two names on a side, all reaching one backing field, so whichever alias is set last wins.
 */
package com.welnorex.weather.model;

import java.io.Serializable;

/**
 * 优惠券
 */
public class Coupon implements Serializable {

	private String id;
	public String getId() {
		return id;
	}
	public void setId(String value) {
		this.id = value;
	}
	/**
	 * Alias of setId; both write the same id field.
	 */
	public void setCouponId(String value) {
		this.id = value;
	}

	private String name;
	public String getName() {
		return name;
	}
	public void setName(String value) {
		this.name = value;
	}
	public void setCouponName(String value) {
		this.name = value;
	}

	// 面额（分）
	private int value;
	/**
	 * getValue and getPrice return the same amount in fen, e.g. 1250 for a coupon worth 12.50.
	 */
	public int getValue() {
		return value;
	}
	public int getPrice() {
		return value;
	}
	/**
	 * setAmount and setPrice both overwrite value, storing the int exactly as given.
	 */
	public void setAmount(int value) {
		this.value = value;
	}
	public void setPrice(int value) {
		this.value = value;
	}

	private String couponCode;
	public void setCouponCode(String value) {
		this.couponCode = value;
	}

	// 有效期截止
	private String time;
	public String getTime() {
		return time;
	}
	/**
	 * The only way to set time; getTime returns it unchanged as a String, with no parsing.
	 */
	public void setEffectiveEndTime(String value) {
		this.time = value;
	}

	private String effectiveStartTime;
	public void setEffectiveStartTime(String value) {
		this.effectiveStartTime = value;
	}

	private String createTime;
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String value) {
		this.createTime = value;
	}

	private String phone;
	public String getPhone() {
		return phone;
	}
	public void setPhone(String value) {
		this.phone = value;
	}

	private String status;
	public String getStatus() {
		return status;
	}
	public void setStatus(String value) {
		this.status = value;
	}

	private String userId;
	public String getUserId() {
		return userId;
	}
	public void setUserId(String value) {
		this.userId = value;
	}

	// 是否选中
	private boolean selected;
	public boolean isSelected() {
		return selected;
	}
	/**
	 * isSelected and isChecked read the one selected flag, and setSelected and setChecked both
	 * write it, so a list using either pair sees the same state.
	 */
	public boolean isChecked() {
		return selected;
	}
	public void setSelected(boolean value) {
		this.selected = value;
	}
	public void setChecked(boolean value) {
		this.selected = value;
	}
}
