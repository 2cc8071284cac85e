/*
 * Positive-button listener for a JavaScript alert dialog: on click it stores the dialog on the
 * owning activity's dialog1 field, then confirms the page's result.
 */
package com.welnorex.weather.huodong;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * js弹框按钮处理
 * 
 *
 */
final class ClickHandler implements DialogInterface.OnClickListener {

	final JsResult result;
	final HuodongChromeClient chromeClient;

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		this.chromeClient.webview.dialog1 = dialog;
		// Confirming releases the page's blocked alert() call so its script continues.
		result.confirm();
	}

	ClickHandler(HuodongChromeClient client, JsResult result) {
		this.chromeClient = client;
		this.result = result;
	}

}
