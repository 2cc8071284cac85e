/*
 * Tests the home-screen widget, its update service and the alarm-driven location service under
 * Robolectric. setUp starts the local server and runs the splash until it finishes, which arms the
 * alarms and prepares the database these tests need. The WidgetHost shadow passes provider-wide
 * view updates on to each widget id, so ShadowAppWidgetManager.getViewFor shows what the service
 * drew. Checks read widget text through text(), and MtqWidgetService1.weatherData holds the parsed
 * reply that the widget is compared against.
 */
package com.welnorex.weather.mtq;

import static com.welnorex.weather.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.welnorex.tools.GISService;
import com.welnorex.tools.WeatherIcons;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.TestSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widget and the periodic work that keeps it and the location current. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetJobsTest.WidgetHost.class)
public class WidgetJobsTest {

	/** The home screen's part: views pushed for a provider reach each of its widgets (Robolectric leaves this out). */
	@Implements(AppWidgetManager.class)
	public static class WidgetHost extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			// Every widget id registered for the provider is looked up and the id-array overload
			// is called with them; a provider with no widgets gets an empty array.
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	/**
	 * Set in setUp before each test, since the application instance is new for each test.
	 */
	Application app;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
		// the splash's start-up work (database, user row, the "openservice" receiver)
		LoginActivity splash = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The splash's start-up work is asynchronous, so each test waits until the splash has
		// finished and moved on.
		assertTrue(waitFor(() -> splash.isFinishing()));
	}

	/** A widget update broadcast starts the service, which fills the widget with the located city's weather. */
	@Test
	public void widgetBroadcastStartsTheServiceWhichFillsTheWidget() throws Exception {
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		ShadowAppWidgetManager widgets = shadowOf(manager);
		int id = widgets.createWidget(MyAppProvider.class, R.layout.widget_layout);
		// Services started during start-up are cleared, so the next started service can only come
		// from the broadcast below.
		shadowOf(app).clearStartedServices();
		Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, MyAppProvider.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { id });
		app.sendBroadcast(update);
		waitFor(() -> shadowOf(app).peekNextStartedService() != null);
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(MtqWidgetService1.class.getName(), start.getComponent().getClassName());

		// The service is started with the intent the provider sent, with flags 0 and start id 1.
		Robolectric.buildService(MtqWidgetService1.class, start).create().startCommand(0, 1);
		// filled from the live observation of the located city's answer
		assertTrue(waitFor(() -> text(widgets.getViewFor(id), R.id.cityView).length() > 0));
		Map<?, ?> now = (Map<?, ?>) MtqWidgetService1.weatherData.get("skzd");
		assertEquals("101010100", ((Map<?, ?>) MtqWidgetService1.weatherData.get("cityInfo")).get("cityId"));
		View widget = widgets.getViewFor(id);
		assertTrue(text(widget, R.id.highTempView).endsWith("°"));
		assertEquals(now.get("name"), text(widget, R.id.cityView));
		assertEquals(now.get("weather_cn"), text(widget, R.id.desView));
		// The icon must be the drawable that WeatherIcons.weather maps the reply's weatherCode to,
		// checked by the resource it was created from.
		assertEquals(WeatherIcons.weather[Integer.parseInt(now.get("weatherCode").toString())], shadowOf(((ImageView) widget.findViewById(R.id.iconView)).getDrawable()).getCreatedFromResId());
		// The time shows as H:mm or HH:mm.
		assertTrue(text(widget, R.id.timeView).matches("\\d{1,2}:\\d\\d"));
	}

	/** A reply whose air block has no AQI still fills the rest of the widget; the index shows "-". */
	@Test
	public void aReplyWithoutAqiStillFillsTheWidget() throws Exception {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		int id = widgets.createWidget(MyAppProvider.class, R.layout.widget_layout);
		// The service is only created and never sent a start command; the wait below shows that
		// creation alone fills the widget.
		MtqWidgetService1 service = Robolectric.buildService(MtqWidgetService1.class).create().get();
		assertTrue(waitFor(() -> text(widgets.getViewFor(id), R.id.cityView).length() > 0));
		HashMap reply = MtqWidgetService1.weatherData;
		((Map<?, ?>) reply.get("air")).remove("aqi");
		Map<Object, Object> now = (Map<Object, Object>) reply.get("skzd");
		// The description is swapped to the other value, so a matching description proves the
		// widget was redrawn rather than left as first filled.
		now.put("weather_cn", "阵雨".equals(now.get("weather_cn")) ? "晴" : "阵雨");
		MtqWidgetService1.markDataLoaded();
		service.refreshWidget();
		assertEquals(now.get("weather_cn"), text(widgets.getViewFor(id), R.id.desView));
		assertEquals("-", text(widgets.getViewFor(id), R.id.detailAqiView));
	}

	static String text(View root, int id) {
		// Returns null while the widget has no views yet.
		return root == null ? null : ((TextView) root.findViewById(id)).getText().toString();
	}

	/** "openservice" (sent by the splash) arms the alarms; the location alarm's GISService resolves the city. */
	@Test
	public void openserviceArmsTheAlarmsAndGisServiceResolvesTheCity() throws Exception {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		List<String> targets = new ArrayList<String>();
		Intent gis = null;
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			// Each alarm's PendingIntent keeps the intent it was made from, and that intent names
			// the component the alarm will start.
			Intent i = shadowOf(alarm.operation).getSavedIntent();
			// getShortClassName gives the name relative to the package, such as
			// ".MtqWidgetService1".
			targets.add(i.getComponent().getShortClassName());
			if (i.getComponent().getClassName().equals(GISService.class.getName())) {
				gis = i;
			}
		}
		// Exactly four alarms are expected, and one of them must start GISService.
		assertEquals(4, targets.size());
		assertTrue(targets.toString(), targets.contains(".MtqWidgetService1"));
		assertNotNull(gis);

		// The city is cleared first, so the wait can only pass once GISService has resolved and
		// stored it again.
		Mtq_Application.mapConfig.setCity("");
		Robolectric.buildService(GISService.class, gis).create().startCommand(0, 1);
		assertTrue(waitFor(() -> "北京".equals(Mtq_Application.mapConfig.getCity())));
	}
}
