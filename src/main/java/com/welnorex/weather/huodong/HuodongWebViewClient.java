package com.welnorex.weather.huodong;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.usercenter.User_Phone_BindingActivity;
import com.welnorex.weather.mtq.usercenter.User_login_Activity;
import com.welnorex.weather.mtq.insurance.purchase.TQBX_Buy_Activity;
import com.welnorex.weather.mtq.insurance.purchase.TQBX_Details_Activity;
import com.welnorex.weather.pay.alipay.Base64Codec;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * webview请求资源控制过滤
 * 
 *
 */
final class HuodongWebViewClient extends WebViewClient {

	final Huodong_webview webview;

	@Override
	public final void onPageStarted(WebView webview, String url, Bitmap bitmap) {
		super.onPageStarted(webview, url, bitmap);
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Cancelling rejects the page on any certificate error, so such pages fail instead of
		// loading.
		handler.cancel();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String _url) {
		String url = _url;
		Mtq_Application.syncPoint();

		String startUrl = "http://www.weatherapp.example:54380/huodong/page/undefined";
		// The start address is swallowed: returning true without loading keeps the WebView on its
		// current page.
		if (_url.equals(startUrl)) {
			return true;
		}
		if (_url.contains("http://filter.weatherapp.example/user/login?")) {
			Mtq_Application.platformType = "2";
			// Empties the user preference file before the login screen is opened.
			webview.getSharedPreferences("user", Context.MODE_APPEND).edit().clear().commit();
			Mtq_Application.requestVersion(null, 0);

			Intent webIntent = new Intent(webview, User_login_Activity.class);

			Mtq_Application.syncPoint();

			String json;
			String jsonString;
			try {
				// Everything after the first '?' is taken as the query. Base64 decoding and
				// parseDirectUrl turn it into the address saved in webUrl.
				json = (String) _url.subSequence(_url.indexOf("?") + 1, _url.length());
				Mtq_Application.syncPoint();
				jsonString = new String(Base64Codec.decode(json));
				Mtq_Application.syncPoint();

				webview.webUrl = Huodong_webview.parseDirectUrl(jsonString);

				Mtq_Application.syncPoint();

				// startActivity is inside the try, so a decoding failure skips both the webUrl
				// update and the login screen.
				webview.startActivity(webIntent);
			} catch (Exception e) {
				Mtq_Application.syncPoint();
			}
		} else if (_url.contains("http://filter.weatherapp.example/user/share?")) {
			String json = (String) _url.subSequence(_url.indexOf("?") + 1, _url.length());
			try {
				String jsonString = "";
				// The share query is URL-decoded as UTF-8, not Base64-decoded, before
				// parseShareInfo turns it into the params map.
				jsonString = URLDecoder.decode(json, "UTF-8");
				HashMap params = Huodong_webview.parseShareInfo(jsonString);
				// params must hold direct, title, url and imageUrl. For a missing key, get returns
				// null and toString throws NullPointerException, which the
				// UnsupportedEncodingException catch does not cover.
				String direct = params.get("direct").toString();
				webview.webUrl = direct;
				String title = params.get("title").toString();
				String webUrl = params.get("url").toString();
				String imgUrl = params.get("imageUrl").toString();
				Huodong_webview.showShare(webview, webview, title, webUrl, imgUrl);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The share branch returns at once, and the page stays where it is.
			return true;
		} else if (_url.contains("http://filter.weatherapp.example/user/bindPhone?")) {
			String json = (String) _url.subSequence(_url.indexOf("?") + 1, _url.length());
			Intent webIntent = new Intent(webview, User_Phone_BindingActivity.class);
			Mtq_Application.syncPoint();

			String jsonString;
			try {
				Mtq_Application.syncPoint();
				// Uses the same decoding as the login branch; a failure again skips both webUrl
				// and the binding screen.
				jsonString = new String(Base64Codec.decode(json));
				Mtq_Application.syncPoint();

				webview.webUrl = Huodong_webview.parseDirectUrl(jsonString);
				Mtq_Application.syncPoint();

				webview.startActivity(webIntent);
			} catch (Exception e) {
				Mtq_Application.syncPoint();
			}
		} else if (_url.endsWith(".apk")) {
			Uri uri = Uri.parse(_url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			webview.startActivity(intent);
		} else if (_url.contains("mtq://platformapi/startApp")) {
			// Deep links are matched by substring, and the two checks are separate ifs, so both
			// screens can open for one URL.
			if (_url.contains("TQBX_Details")) {
				Intent webIntent = new Intent(webview, TQBX_Details_Activity.class);
				webview.startActivity(webIntent);
			}
			if (_url.contains("")) {
				Intent webIntent = new Intent(webview, TQBX_Buy_Activity.class);
				webview.startActivity(webIntent);
			}
		} else if (_url.contains("tmast://")) {
			// startActivity throws ActivityNotFoundException when no installed app handles the
			// scheme; the catch keeps that from escaping the callback.
			try {
				Uri uri = Uri.parse(_url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				webview.startActivity(intent);
			} catch (Exception e) {
				Mtq_Application.syncPoint();
				e.printStackTrace();
			}
		} else if (_url.contains("alipays://")) {
			try {
				Uri uri = Uri.parse(_url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				webview.startActivity(intent);
			} catch (Exception e) {
				Mtq_Application.syncPoint();
				e.printStackTrace();
			}
		} else {
			// Any other URL is loaded into the activity's own webView, and the final true stops
			// WebView from also loading it itself.
			webview.webView.loadUrl(url);
		}

		return true;
	}

	HuodongWebViewClient(Huodong_webview webview) {
		this.webview = webview;
	}

}
