/*
 * Bridge object for web pages. pay waits while the main thread starts a payment through
 * JsCallback, then returns what setTest stored; open passes a page request straight to the
 * callback.
 */
package com.welnorex.tools.js;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 注入网页的js对象（mtqapi）：支付与打开客户端页面
 */
public class JsInterface {

	private JsCallback callback;
	/**
	 * volatile because the main thread writes it while the waiting bridge thread reads it.
	 */
	private volatile String test;

	public void setWvClientClickListener(JsCallback callback) {
		this.callback = callback;
	}

	/** 支付结果，返回给网页 */
	public void setTest(String test) {
		this.test = test;
	}

	@JavascriptInterface
	public String pay(final String payType, final String payData, final String comboOrderId) {
		final CountDownLatch latch = new CountDownLatch(1);
		// Cleared first so that a result left over from an earlier payment is not returned.
		test = null;
		// 网页的调用在 JavaBridge 线程上，它在下面等结果：支付交给主线程发起，结果也回到主线程
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onPayRequest(payType, payData, comboOrderId, latch);
			}
		});
		try {
			// Waits at most 120 seconds; after a timeout the method returns null unless setTest
			// has been called.
			latch.await(120, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return test;
	}

	@JavascriptInterface
	public void open(String page, String data) {
		callback.onOpenPage(page, data);
	}
}
