/*
 * Chrome client for the Huodong_webview activity. It replaces the page's JavaScript alerts with a
 * native dialog that back cannot cancel, whose button confirms the result through ClickHandler,
 * and it drives the activity's progressBar from page-load progress.
 */
package com.welnorex.weather.huodong;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * js弹框
 * 
 *
 */
final class HuodongChromeClient extends WebChromeClient {

	final Huodong_webview webview;

	public final boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.webview).setTitle("").setMessage(message);
		builder.setPositiveButton("", new ClickHandler(this, result));
		builder.setCancelable(false);
		builder.create();
		// A finishing activity's window is being torn down, so no dialog is shown on it.
		if (!this.webview.isFinishing())
			builder.show();
		// True tells WebView the alert is handled here, so it shows no default dialog of its own.
		return true;
	}

	public final void onProgressChanged(WebView paramWebView, int paramInt) {
		// 100 means the load is complete; below that the bar is shown again if an earlier load hid
		// it, then updated.
		if (paramInt == 100)
			this.webview.progressBar.setVisibility(View.GONE);
		else {
			if (this.webview.progressBar.getVisibility() == View.GONE)
				this.webview.progressBar.setVisibility(View.VISIBLE);
			this.webview.progressBar.setProgress(paramInt);
		}
		super.onProgressChanged(paramWebView, paramInt);
	}

	HuodongChromeClient(Huodong_webview activity) {
		this.webview = activity;
	}

}
