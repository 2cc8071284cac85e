/*
 * Serializable insured person with name, phone, ID number and one flag text; the ID number and the
 * flag are each reachable under several accessor names.
 */
package com.welnorex.weather.model;

import java.io.Serializable;

/**
 * 被保险人
 */
public class InsuredPerson implements Serializable {

	private String name;
	public String getName() {
		return name;
	}
	public void setName(String value) {
		this.name = value;
	}

	private String phone;
	public String getPhone() {
		return phone;
	}
	public void setPhone(String value) {
		this.phone = value;
	}

	// 身份证号
	private String idCard;
	public String getIdCard() {
		return idCard;
	}
	/**
	 * getCode and setCode read and write the same idCard field.
	 */
	public String getCode() {
		return idCard;
	}
	public void setIdCard(String value) {
		this.idCard = value;
	}
	public void setCode(String value) {
		this.idCard = value;
	}

	// 是否为投保人（默认被保险人）
	private String flag;
	public String getFlag() {
		return flag;
	}
	/**
	 * getType, getIsPolicyHolder and getDefaultFlag all read flag, and the four setters all
	 * overwrite it, so the last one called wins.
	 */
	public String getType() {
		return flag;
	}
	public String getIsPolicyHolder() {
		return flag;
	}
	public String getDefaultFlag() {
		return flag;
	}
	public void setFlag(String value) {
		this.flag = value;
	}
	public void setType(String value) {
		this.flag = value;
	}
	public void setIsPolicyHolder(String value) {
		this.flag = value;
	}
	public void setDefaultFlag(String value) {
		this.flag = value;
	}
}
