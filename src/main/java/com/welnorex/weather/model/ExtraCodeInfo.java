/*
 * Serializable payment-method code: a code type and code id, plus a key and pid set through
 * setters.
 */
package com.welnorex.weather.model;

import java.io.Serializable;

/**
 * 支付方式代码
 */
public class ExtraCodeInfo implements Serializable {

	// 支付方式类型
	private String codeType;
	public String getCodeType() {
		return codeType;
	}
	/**
	 * Alias of getCodeType for callers that expect getType; both read codeType.
	 */
	public String getType() {
		return codeType;
	}
	public void setCodeType(String value) {
		this.codeType = value;
	}

	private String codeId;
	public String getCodeId() {
		return codeId;
	}
	public void setCodeId(String value) {
		this.codeId = value;
	}

	private String key;
	public void setKey(String value) {
		this.key = value;
	}

	private String pid;
	public void setPid(String value) {
		this.pid = value;
	}
}
