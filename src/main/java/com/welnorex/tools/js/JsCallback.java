package com.welnorex.tools.js;

import java.util.concurrent.CountDownLatch;

/**
 * 网页js调用的回调（支付、打开页面）
 */
public interface JsCallback {

	/** 网页发起支付，支付结果由 {@link JsInterface#setTest(String)} 写入后 countDown */
	void onPayRequest(String payType, String payData, String comboOrderId, CountDownLatch resultLatch);

	/** 网页请求打开客户端页面 */
	void onOpenPage(String... paths);
}
