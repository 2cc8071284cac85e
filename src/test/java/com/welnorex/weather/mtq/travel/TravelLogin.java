package com.welnorex.weather.mtq.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Logs this device in: registers an account on the server, logs in with it, and hands the answer to the app's own
 * parser as its login screen does. Logs it out at the server and takes the device's record the way the app's start
 * does (the login of an earlier test stays in the app's state).
 */
final class TravelLogin {

	private TravelLogin() {
	}

	static String post(String url, String... kv) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		ByteArrayOutputStream got = new ByteArrayOutputStream();
		try (InputStream in = c.getInputStream()) {
			in.transferTo(got);
		}
		return got.toString("UTF-8");
	}

	static void logIn() throws Exception {
		String phone = "137" + (10000000 + (int) (Math.random() * 89999999));
		post(ApiEndpoints.baseUrl + "user/registerByPassword", "user", phone, "password", "trip123");
		String answer = post(ApiEndpoints.loginByPassword(), "user", phone, "password", "trip123", "type", "2", "token",
				Mtq_Application.deviceId);
		WeatherDataParser.parseUserInfo(answer);
		assertEquals("1", Mtq_Application.userInfo.getLoginState());
	}

	static void logOut() throws Exception {
		post(ApiEndpoints.baseUrl + "user/logout", "token", Mtq_Application.deviceId);
		WeatherDataParser.parseUserInfo(post(ApiEndpoints.registerDevice(), "deviceUnique", Mtq_Application.deviceId));
		assertNotEquals("1", Mtq_Application.userInfo.getLoginState());
	}
}
