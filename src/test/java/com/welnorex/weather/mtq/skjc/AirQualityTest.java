/*
 * Runs the air-quality flow under Robolectric, from the weather tab's first page to the AQI
 * ranking. A click there starts SKJC_Activity, and the test checks its Shanghai values. Its
 * ranking row then starts SKJC_Ranklist_Activity, and the test checks that list's five cities. App
 * setup and teardown come from WeatherTabTest. Each started activity is taken from the recorded
 * intent and rebuilt with it, so the extras arrive as the app sends them.
 */
package com.welnorex.weather.mtq.skjc;

import static com.welnorex.weather.mtq.forecast.WeatherTabTest.openWeatherTab;
import static com.welnorex.weather.mtq.forecast.WeatherTabTest.page;
import static com.welnorex.weather.mtq.forecast.WeatherTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.welnorex.weather.TestSupport;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.forecast.WeatherTabTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 6: air quality details from the city page, and the AQI ranking of the server's cities. */
@RunWith(RobolectricTestRunner.class)
public class AirQualityTest {

	@Before
	public void setUp() {
		// openWeatherTab and page rely on the app state WeatherTabTest prepares here.
		WeatherTabTest.setUpApp();
	}

	@After
	public void tearDown() {
		WeatherTabTest.tearDownApp();
	}

	@Test
	public void airQualityAndRanking() throws Exception {
		openWeatherTab();
		page(0).getView().findViewById(R.id.tv_kqzl_btn).performClick();
		// Robolectric only records the started intent and does not launch it, so the test takes it
		// from the shadow and builds the screen by hand.
		Intent intent = shadowOf(page(0).getActivity()).getNextStartedActivity();
		assertEquals(SKJC_Activity.class.getName(), intent.getComponent().getClassName());
		// setup() runs create, start and resume, so the views read next are already filled from
		// the intent.
		SKJC_Activity skjc = Robolectric.buildActivity(SKJC_Activity.class, intent).setup().get();
		// cities.json: Shanghai AQI 48 (level 1), PM2.5 sub-index 48
		assertEquals("上海", text(skjc.getWindow().getDecorView(), R.id.stationView));
		assertEquals("48", text(skjc.getWindow().getDecorView(), R.id.pm25ValueView));
		assertEquals("优", text(skjc.getWindow().getDecorView(), R.id.aqiLevel));
		// the ranking opens on the city's own place (Shanghai is the cleanest of the five)
		skjc.findViewById(R.id.layout_phb).performClick();
		intent = shadowOf(skjc).getNextStartedActivity();
		assertEquals(SKJC_Ranklist_Activity.class.getName(), intent.getComponent().getClassName());
		// The position extra is a string, and "1" marks the top place.
		assertEquals("1", intent.getStringExtra("position"));
		SKJC_Ranklist_Activity rank = Robolectric.buildActivity(SKJC_Ranklist_Activity.class, intent).setup().get();
		ListView list = (ListView) rank.findViewById(R.id.skjc_listview);
		// The ranking fills asynchronously. waitFor polls until the adapter holds all five cities,
		// and the assertion fails if that never happens.
		assertTrue(TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5));
		assertEquals("上海", text(rank.getWindow().getDecorView(), R.id.tv_name1));
		assertEquals("成都", text(rank.getWindow().getDecorView(), R.id.tv_name2));
		// Ranked rows show the value with an "AQI " prefix.
		assertEquals("AQI 118", text(rank.getWindow().getDecorView(), R.id.tv_grade2));
	}
}
