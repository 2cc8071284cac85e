/*
 * Serializable record of one weather insurance purchase: where and when the trip takes place, the
 * premium, the payment method, policy identifiers, status and insured persons. Many fields have
 * several getter or setter names that all read or write one field, so a value filled in under one
 * name is visible under every other.
 */
package com.welnorex.weather.model;

import java.io.Serializable;
import java.util.List;

/**
 * 天气险购买数据：出行地、日期、保费、订单与被保险人
 */
public class BuyData implements Serializable {

	// 省份
	private String provinceId;
	/**
	 * Province, city and area each carry an id; province and city also carry a display name.
	 */
	public String getProvinceId() {
		return provinceId;
	}
	public void setProvinceId(String value) {
		this.provinceId = value;
	}

	private String provinceName;
	public String getProvinceName() {
		return provinceName;
	}
	public void setProvinceName(String value) {
		this.provinceName = value;
	}

	// 城市
	private String cityId;
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String value) {
		this.cityId = value;
	}

	private String cityName;
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String value) {
		this.cityName = value;
	}

	// 区县
	private String areaId;
	public String getAreaId() {
		return areaId;
	}
	public void setAreaId(String value) {
		this.areaId = value;
	}

	// 目的地（景区）
	private String destinationId;
	public String getDestinationId() {
		return destinationId;
	}
	/**
	 * The scenic accessors are aliases of the destination ones, so setScenicId and
	 * setDestinationId overwrite the same value.
	 */
	public String getScenicId() {
		return destinationId;
	}
	public void setDestinationId(String value) {
		this.destinationId = value;
	}
	public void setScenicId(String value) {
		this.destinationId = value;
	}

	private String destinationName;
	public String getDestinationName() {
		return destinationName;
	}
	public String getScenicName() {
		return destinationName;
	}
	public void setDestinationName(String value) {
		this.destinationName = value;
	}
	public void setScenicName(String value) {
		this.destinationName = value;
	}

	private String destinationImg;
	public String getDestinationImg() {
		return destinationImg;
	}
	public void setDestinationImg(String value) {
		this.destinationImg = value;
	}

	// 出行开始日期
	private String startDate;
	public String getStartDate() {
		return startDate;
	}
	/**
	 * getTravelBeginDate and getStartDate return the same startDate; dates are kept as plain
	 * strings in whatever form the setter received.
	 */
	public String getTravelBeginDate() {
		return startDate;
	}
	public void setStartDate(String value) {
		this.startDate = value;
	}
	public void setTravelBeginDate(String value) {
		this.startDate = value;
	}

	// 出行结束日期
	private String endDate;
	public String getEndDate() {
		return endDate;
	}
	/**
	 * The end date is aliased the same way, through getTravelEndDate and setTravelEndDate.
	 */
	public String getTravelEndDate() {
		return endDate;
	}
	public void setEndDate(String value) {
		this.endDate = value;
	}
	public void setTravelEndDate(String value) {
		this.endDate = value;
	}

	// 保费（分）
	private String price;
	/**
	 * Three getters and five setters share price, so the last setter called wins. For example,
	 * setAmount("1500") after setPrice("1000") leaves every getter returning "1500".
	 */
	public String getPolicyPrice() {
		return price;
	}
	/**
	 * The value is in fen, so "1500" stands for 15.00 yuan.
	 */
	public String getPrice() {
		return price;
	}
	public String getPremium() {
		return price;
	}
	public void setPolicyPrice(String value) {
		this.price = value;
	}
	public void setPrice(String value) {
		this.price = value;
	}
	public void setPremium(String value) {
		this.price = value;
	}
	public void setTotalFee(String value) {
		this.price = value;
	}
	public void setAmount(String value) {
		this.price = value;
	}

	// 支付方式
	private String payMethod;
	public String getPayMethod() {
		return payMethod;
	}
	public void setPayMethod(String value) {
		this.payMethod = value;
	}

	// 保单编号
	private String policyId;
	public String getPolicyId() {
		return policyId;
	}
	/**
	 * getId and setId work on policyId, not on policyCode, which has its own accessors.
	 */
	public String getId() {
		return policyId;
	}
	public void setPolicyId(String value) {
		this.policyId = value;
	}
	public void setId(String value) {
		this.policyId = value;
	}

	// 保单号
	private String policyCode;
	public String getPolicyCode() {
		return policyCode;
	}
	public void setPolicyCode(String value) {
		this.policyCode = value;
	}

	private String userId;
	public String getUserId() {
		return userId;
	}
	public void setUserId(String value) {
		this.userId = value;
	}

	// 延期标记
	private String delayFlag;
	/**
	 * delayFlag and effectiveTime can be set but have no getter in this class.
	 */
	public void setDelayFlag(String value) {
		this.delayFlag = value;
	}

	// 生效时间
	private String effectiveTime;
	public void setEffectiveTime(String value) {
		this.effectiveTime = value;
	}

	// 保单状态
	private String status;
	public String getStatus() {
		return status;
	}
	public void setStatus(String value) {
		this.status = value;
	}

	// 被保险人
	private List persons;
	/**
	 * A raw List, so the element type is not checked. For the object to serialize, every element
	 * must itself be Serializable. getInsuredPersons returns the same list reference.
	 */
	public List getPersons() {
		return persons;
	}
	public List getInsuredPersons() {
		return persons;
	}
	public void setPersons(List value) {
		this.persons = value;
	}
}
