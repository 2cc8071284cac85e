package com.welnorex.weather;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welnorex.weather.net.RequestManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests share: the server stand-in, and running the main looper while the app's requests come back. */
public final class TestSupport {

	private TestSupport() {
	}

	/**
	 * Starts the server stand-in (once) and points the app at it. Each test is a new install: the request queue that
	 * an earlier test of this JVM left in the app's static RequestManager goes, with its requests. (The host clears
	 * the main looper between tests, so answers still on their way would never finish their requests, and Volley
	 * holds back every later request with the same URL behind them.)
	 */
	public static void startServer() {
		ApiEndpoints.baseUrl = server.StubServer.start();
		try {
			Field instance = RequestManager.class.getDeclaredField("instance");
			instance.setAccessible(true);
			RequestManager old = (RequestManager) instance.get(null);
			if (old != null) {
				old.getRequestQueue().cancelAll(request -> true);
				old.getRequestQueue().stop();
				instance.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Runs the main looper, 100 ms of its clock at a time with 100 ms of real time between (the server's answers come
	 * in real time), until the condition holds; false after 20 s of its clock.
	 */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(100);
		}
		return false;
	}
}
