/*
 * Serializable insured-person entry inside a policy: name, phone, ID number, holder flag, bank
 * details, ids and creation time, with alias accessors for the ID number and the holder flag.
 */
package com.welnorex.weather.model;

import java.io.Serializable;

/**
 * 保单中的被保险人
 */
public class InsuredPersonInfo implements Serializable {

	/** 所属的购买数据 */
	public InsuredPersonInfo(BuyData buyData) {
	}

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
	 * getCode returns idCard; setCode and setIdCard both write it.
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

	// 是否为投保人
	private String defaultFlag;
	public String getDefaultFlag() {
		return defaultFlag;
	}
	/**
	 * getIsPolicyHolder returns defaultFlag, and setIsPolicyHolder overwrites the same field as
	 * setDefaultFlag.
	 */
	public String getIsPolicyHolder() {
		return defaultFlag;
	}
	public void setDefaultFlag(String value) {
		this.defaultFlag = value;
	}
	public void setIsPolicyHolder(String value) {
		this.defaultFlag = value;
	}

	// 银行卡号
	private String bankCode;
	/**
	 * Stored as given with no format check, e.g. spaces inside a card number are kept.
	 */
	public void setBankCode(String value) {
		this.bankCode = value;
	}

	// 开户行
	private String openBank;
	public void setOpenBank(String value) {
		this.openBank = value;
	}

	private String id;
	public String getId() {
		return id;
	}
	public void setId(String value) {
		this.id = value;
	}

	private String policyId;
	public String getPolicyId() {
		return policyId;
	}
	public void setPolicyId(String value) {
		this.policyId = value;
	}

	private String createTime;
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String value) {
		this.createTime = value;
	}
}
