package com.welnorex.weather;

import static com.welnorex.weather.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.welnorex.weather.mtq.LoginActivity;
import com.welnorex.weather.mtq.MenuGroupFragmentActivity;
import com.welnorex.weather.mtq.forecast.WarnActivity;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.CommonEndpoints;

/** The push receiver, called as the push SDK calls it. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

	/** Bind registers the device with the server; a clicked warning notification opens the warning, through the splash when the app is not running. */
	@Test
	public void bindRegistersTheDeviceAndAClickedNotificationOpensItsScreen() throws Exception {
		TestSupport.startServer();
		Application app = RuntimeEnvironment.getApplication();
		LoginActivity splash = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertTrue(waitFor(() -> splash.isFinishing()));
		shadowOf(app).clearNextStartedActivities();

		new MyPushMessageReceiver().onBind(app, 0, "app1", "user1", "channel1", "req1");
		assertTrue(waitFor(() -> CommonEndpoints.pushDevices.containsKey(Mtq_Application.deviceId)));
		Map<String, String> device = CommonEndpoints.pushDevices.get(Mtq_Application.deviceId);
		assertEquals("user1", device.get("pushCode"));
		assertEquals("channel1", device.get("channelId"));

		String custom = "{\"type\":\"6\",\"id\":\"w42\",\"title\":\"寒潮预警\"}";
		// app running: straight to the warning
		new MyPushMessageReceiver().onNotificationClicked(app, "寒潮预警", "降温", custom);
		Intent warn = shadowOf(app).getNextStartedActivity();
		assertEquals(WarnActivity.class.getName(), warn.getComponent().getClassName());
		assertEquals("w42,", warn.getBundleExtra("MTQ_DATA").getString("warnId"));

		// app not running: the splash, then the main screen, which opens the warning
		Mtq_Application.flagN = false;
		new MyPushMessageReceiver().onNotificationClicked(app, "寒潮预警", "降温", custom);
		Intent cold = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), cold.getComponent().getClassName());
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class, cold).setup().get();
		assertTrue(waitFor(() -> again.isFinishing()));
		Intent main = shadowOf(app).getNextStartedActivity();
		assertEquals(MenuGroupFragmentActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("6", main.getStringExtra("type"));
		assertEquals("w42", main.getStringExtra("ID"));
	}

	/** Unbind and tag results come with no click: they open no screen. */
	@Test
	public void unbindAndTagResultsOpenNoScreen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).clearNextStartedActivities();
		MyPushMessageReceiver receiver = new MyPushMessageReceiver();
		receiver.onUnbind(app, 0, "req2");
		receiver.onListTags(app, 0, Arrays.asList("t1"), "req3");
		receiver.onSetTags(app, 0, Arrays.asList("t1"), Arrays.<String>asList(), "req4");
		receiver.onDelTags(app, 0, Arrays.asList("t1"), Arrays.<String>asList(), "req5");
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
