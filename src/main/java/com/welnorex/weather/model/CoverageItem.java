/*
 * Serializable holder for one insured person in a policy list, carrying identity, bank and claim
 * fields as plain Strings set one by one.
 */
package com.welnorex.weather.model;

import java.io.Serializable;

/**
 * 保单中的被保险人（保单列表）
 */
public class CoverageItem implements Serializable {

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
	private String code;
	public String getCode() {
		return code;
	}
	public void setCode(String value) {
		this.code = value;
	}

	private String bankCode;
	public void setBankCode(String value) {
		this.bankCode = value;
	}

	private String openBank;
	public void setOpenBank(String value) {
		this.openBank = value;
	}

	private String personId;
	public void setPersonId(String value) {
		this.personId = value;
	}

	/**
	 * Kept as a String, not a boolean, so callers compare the text value themselves.
	 */
	private String isPolicyHolder;
	public String getIsPolicyHolder() {
		return isPolicyHolder;
	}
	public void setIsPolicyHolder(String value) {
		this.isPolicyHolder = value;
	}

	// 是否已理赔
	private String isClaim;
	/**
	 * Like isPolicyHolder, the claim state is stored as text.
	 */
	public void setIsClaim(String value) {
		this.isClaim = value;
	}

	private String claimTime;
	public void setClaimTime(String value) {
		this.claimTime = value;
	}
}
