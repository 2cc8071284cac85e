package com.welnorex.weather;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests share: the server stand-in, and running the main looper while the app's requests come back. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Starts the server stand-in (once) and points the app at it. */
	public static void startServer() {
		ApiEndpoints.baseUrl = server.StubServer.start();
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
