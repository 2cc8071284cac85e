/*
 * Serializable weather-insurance policy: ids and code, travel place and dates, timestamps, price
 * and status texts, claim window and the insured persons. Every field is a String or a raw List,
 * and many getters are aliases over one field, e.g. getImageUrl and getDestinationImg.
 */
package com.welnorex.weather.model;

import java.io.Serializable;
import java.util.List;

/**
 * 天气险保单
 */
public class PolicyInfo implements Serializable {

	private String policyId;
	public String getPolicyId() {
		return policyId;
	}
	public void setPolicyId(String value) {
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

	private String title;
	public String getTitle() {
		return title;
	}
	public void setTitle(String value) {
		this.title = value;
	}

	private String description;
	public void setDescription(String value) {
		this.description = value;
	}

	private String userId;
	public String getUserId() {
		return userId;
	}
	public void setUserId(String value) {
		this.userId = value;
	}

	// 出行地
	private String provinceId;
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
	/**
	 * getProvince and getRegion both return provinceName, so the region read here is the province
	 * name.
	 */
	public String getProvince() {
		return provinceName;
	}
	public String getRegion() {
		return provinceName;
	}
	public void setProvinceName(String value) {
		this.provinceName = value;
	}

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

	private String countyId;
	public void setCountyId(String value) {
		this.countyId = value;
	}

	private String countyName;
	public void setCountyName(String value) {
		this.countyName = value;
	}

	private String destinationId;
	public String getDestinationId() {
		return destinationId;
	}
	public void setDestinationId(String value) {
		this.destinationId = value;
	}

	private String destinationName;
	public String getDestinationName() {
		return destinationName;
	}
	/**
	 * getAddress returns destinationName, not a street address.
	 */
	public String getAddress() {
		return destinationName;
	}
	public void setDestinationName(String value) {
		this.destinationName = value;
	}

	private String destinationImg;
	public String getDestinationImg() {
		return destinationImg;
	}
	/**
	 * Alias of getDestinationImg; ScenicTicket offers both names too, so either type can be read
	 * the same way.
	 */
	public String getImageUrl() {
		return destinationImg;
	}
	public void setDestinationImg(String value) {
		this.destinationImg = value;
	}

	// 出行日期 yyyy-MM-dd
	private String travelBeginDate;
	public String getTravelBeginDate() {
		return travelBeginDate;
	}
	/**
	 * getStartDate and getEndDate return the same yyyy-MM-dd strings as getTravelBeginDate and
	 * getTravelEndDate.
	 */
	public String getStartDate() {
		return travelBeginDate;
	}
	public void setTravelBeginDate(String value) {
		this.travelBeginDate = value;
	}

	private String travelEndDate;
	public String getTravelEndDate() {
		return travelEndDate;
	}
	public String getEndDate() {
		return travelEndDate;
	}
	public void setTravelEndDate(String value) {
		this.travelEndDate = value;
	}

	// 投保时间
	private String insuredDate;
	/**
	 * Getter name differs from the setter: insuredDate is written by setInsuredDate and read by
	 * getInsureTime.
	 */
	public String getInsureTime() {
		return insuredDate;
	}
	public void setInsuredDate(String value) {
		this.insuredDate = value;
	}

	// 创建时间 yyyy-MM-dd HH:mm:ss
	private String createTime;
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String value) {
		this.createTime = value;
	}

	private String effectiveTime;
	public void setEffectiveTime(String value) {
		this.effectiveTime = value;
	}

	private String cancelTime;
	public void setCancelTime(String value) {
		this.cancelTime = value;
	}

	// 保费（分）
	private String policyPrice;
	/**
	 * Fee in fen kept as text, e.g. "1500" for 15.00; callers parse it before arithmetic, and
	 * getPrice returns the same string.
	 */
	public String getPolicyPrice() {
		return policyPrice;
	}
	public String getPrice() {
		return policyPrice;
	}
	public void setPolicyPrice(String value) {
		this.policyPrice = value;
	}

	// 保单状态
	private String policyStatus;
	/**
	 * Returns policyStatus as stored; no mapping of status codes happens here.
	 */
	public String getState() {
		return policyStatus;
	}
	public void setPolicyStatus(String value) {
		this.policyStatus = value;
	}

	// 支付状态
	private String payStatus;
	/**
	 * Returns payStatus as stored, separate from policyStatus.
	 */
	public String getPayState() {
		return payStatus;
	}
	public void setPayStatus(String value) {
		this.payStatus = value;
	}

	private String payMethod;
	public String getPayMethod() {
		return payMethod;
	}
	public void setPayMethod(String value) {
		this.payMethod = value;
	}

	private String payTime;
	public String getPayTime() {
		return payTime;
	}
	public void setPayTime(String value) {
		this.payTime = value;
	}

	// 是否可理赔
	private String isLp;
	/**
	 * The claim flag and the claim window bounds are text fields with setters only in this class.
	 */
	public void setIsLp(String value) {
		this.isLp = value;
	}

	// 理赔申请期
	private String lpsqBeginTime;
	public void setLpsqBeginTime(String value) {
		this.lpsqBeginTime = value;
	}

	private String lpsqEndTime;
	public void setLpsqEndTime(String value) {
		this.lpsqEndTime = value;
	}

	// 被保险人（CoverageItem）
	private List persons;
	/**
	 * Raw List of CoverageItem per the field comment, held by reference; getPersons and
	 * getCoverages return the same list object.
	 */
	public List getPersons() {
		return persons;
	}
	public List getCoverages() {
		return persons;
	}
	/**
	 * Replaces the list; null is stored as is, so readers of getPersons must handle null.
	 */
	public void setPersons(List value) {
		this.persons = value;
	}
}
