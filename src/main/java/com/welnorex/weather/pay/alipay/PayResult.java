/*
 * Splits the raw result on ';' and keeps the text between the braces of the resultStatus part,
 * e.g. "9000". Null input, or no such part, leaves the status null.
 */
package com.welnorex.weather.pay.alipay;

/**
 * 支付宝支付结果，形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {

	private String resultStatus;

	public PayResult(String raw) {
		if (raw == null) {
			return;
		}
		for (String part : raw.split(";")) {
			if (part.startsWith("resultStatus={") && part.endsWith("}")) {
				resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
			}
		}
	}

	/** 9000 成功，8000 处理中，6001 用户取消，其他为失败 */
	public String getResultStatus() {
		return resultStatus;
	}
}
