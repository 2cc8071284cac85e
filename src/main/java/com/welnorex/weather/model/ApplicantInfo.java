/*
 * Serializable record of a claim applicant: name, phone, ID card number, bank card and opening
 * bank, plus the policy the claim belongs to.
 */
package com.welnorex.weather.model;

import java.io.Serializable;

/**
 * 理赔申请人信息
 */
public class ApplicantInfo implements Serializable {

	// 姓名
	private String name;
	public String getName() {
		return name;
	}
	public void setName(String value) {
		this.name = value;
	}

	// 手机号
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
	public void setIdCard(String value) {
		this.idCard = value;
	}

	// 银行卡号
	private String bankCard;
	public String getBankCard() {
		return bankCard;
	}
	public void setBankCard(String value) {
		this.bankCard = value;
	}

	// 开户行
	private String bankAccount;
	public String getBankAccount() {
		return bankAccount;
	}
	public void setBankAccount(String value) {
		this.bankAccount = value;
	}

	// 保单号
	private String policyCode;
	public String getPolicyCode() {
		return policyCode;
	}
	/**
	 * getOrderNo is another name for getPolicyCode and returns the same policyCode field.
	 */
	public String getOrderNo() {
		return policyCode;
	}
	public void setPolicyCode(String value) {
		this.policyCode = value;
	}

	// 保单编号
	private String policyId;
	/**
	 * policyId is separate from policyCode, so setting one leaves the other unchanged.
	 */
	public String getPolicyId() {
		return policyId;
	}
	public void setPolicyId(String value) {
		this.policyId = value;
	}
}
