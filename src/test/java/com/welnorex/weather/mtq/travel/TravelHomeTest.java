/*
 * Tests the travel tab of the main activity against the test server. Each test starts the main
 * activity, waits until the weather tab has found the located city, switches to the travel tab and
 * gets TravelHomeFragment by its tag. The first test checks the nearby-spot banner, the
 * recommendation images and the screen each tile opens; the second chooses Shanghai in the city
 * picker and checks that pause and resume reload the tab for that city. setUp clears the static
 * refresh flag, since other tests leave it set after switching the city.
 */
package com.welnorex.weather.mtq.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.welnorex.weather.TestSupport;
import com.welnorex.weather.model.WeatherSummary;
import com.welnorex.weather.mtq.MenuGroupFragmentActivity;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.forecast.WeatherFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The travel tab: nearby-spot banner, recommendations and menu tiles. */
@RunWith(RobolectricTestRunner.class)
public class TravelHomeTest {

	@Before
	public void setUp() {
		// The activities load their data from this server, so it is started before each test.
		TestSupport.startServer();
		// As at a fresh start (other tests switch the travel city).
		TravelHomeFragment.needRefresh = false;
	}

	@Test
	public void travelTabShowsNearbySpotsRecommendationsAndOpensTheTiles() throws Exception {
		MenuGroupFragmentActivity main = Robolectric.buildActivity(MenuGroupFragmentActivity.class).setup().get();
		// The weather tab finds the located city first; the travel tab starts from it.
		assertTrue(TestSupport.waitFor(() -> WeatherFragment.weatherInfoList != null && WeatherFragment.weatherInfoList.size() > 0
				&& "1".equals(((WeatherSummary) WeatherFragment.weatherInfoList.get(0)).getSunrise())));
		// The second menu entry swaps in the travel tab, which the fragment manager then holds
		// under the tag JTLX_Fragment.
		main.findViewById(R.id.menuLayout2).performClick();
		// The result is ignored; if the fragment never shows up, the lookup below gives null and
		// the next wait fails.
		TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("JTLX_Fragment") != null);
		TravelHomeFragment home = (TravelHomeFragment) main.getSupportFragmentManager().findFragmentByTag("JTLX_Fragment");
		// isLoading reaching 1 together with a non-empty recommendedList is taken as the tab
		// having finished its first load.
		assertTrue(TestSupport.waitFor(() -> home.isLoading == 1 && home.recommendedList.size() > 0));

		// Nearby spots of Beijing, the nearest first; the banner turns to the next one within 3 s.
		assertEquals("故宫博物院", ((java.util.HashMap) home.radarSuggests.get(0)).get("name"));
		assertEquals(View.VISIBLE, home.radarSuggestLayout.getVisibility());
		String first = home.scenicTitle.getText().toString();
		// Waiting for a new title shows the banner rotates on its own; the second assertion keeps
		// the message clear if the wait times out.
		assertTrue(TestSupport.waitFor(() -> !home.scenicTitle.getText().toString().equals(first)));
		assertNotEquals(first, home.scenicTitle.getText().toString());
		// The distance is written as a number with exactly one decimal and a km unit, for example
		// 1.2km after the prefix.
		assertTrue(home.scenicDistance.getText().toString().matches("距你\\d+\\.\\dkm"));

		// Three recommendations: the type-7 ad first, then city suggestions.
		assertEquals(View.VISIBLE, home.recommendedLayout.getVisibility());
		// The third image being visible means at least three recommendations arrived.
		assertEquals(View.VISIBLE, home.recommendedImage3.getVisibility());
		home.recommendedImage1.performClick();
		// The ad screen is compared by its class name as a string, not by a class reference.
		assertEquals("com.welnorex.weather.huodong.Huodong_webview", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		home.recommendedImage2.performClick();
		Intent city = shadowOf(main).getNextStartedActivity();
		assertEquals(JQXQ_Activity.class.getName(), city.getComponent().getClassName());
		// The second image opens the city held at index 1 of citySuggests, so its id extra must
		// match that entry.
		assertEquals(((java.util.HashMap) home.citySuggests.get(1)).get("id"), city.getStringExtra("id"));

		// The banner opens the spot it shows; the tiles open their screens.
		home.scenicLayout.performClick();
		Intent spot = shadowOf(main).getNextStartedActivity();
		assertEquals(JQXQ_Activity.class.getName(), spot.getComponent().getClassName());
		// The title is read after the click, so it is the spot the banner showed when it was
		// tapped.
		assertEquals(home.scenicTitle.getText().toString(), spot.getStringExtra("title"));
		// tiles and screens are parallel arrays: the view at index i has to open the class at
		// index i, so both lists must keep the same order and length.
		int[] tiles = { R.id.image_LD, R.id.lay_djlx, R.id.tv_city, R.id.layout_scenic, R.id.lay_jqsp, R.id.lay_wdxc, R.id.citysuggest };
		Class<?>[] screens = { Lxj_LD_Activity.class, Lxj_DJLY_Activity.class, Lxj_CityManagerActivity.class,
				Lxj_FindScenic_Activity.class, Lxj_ScenicVideo_Activity.class, WDXC_Activity.class, Lxj_AroundScenic_Activity.class };
		for (int i = 0; i < tiles.length; i++) {
			home.getView().findViewById(tiles[i]).performClick();
			// getNextStartedActivity takes each intent off the queue, so every pass of the loop
			// checks only the screen its own click opened.
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void choosingAnotherTravelCityReloadsTheTabForIt() throws Exception {
		// The controller is kept so that the test can pause and resume the activity later, as on
		// returning from the picker.
		org.robolectric.android.controller.ActivityController<MenuGroupFragmentActivity> controller = Robolectric
				.buildActivity(MenuGroupFragmentActivity.class).setup();
		MenuGroupFragmentActivity main = controller.get();
		assertTrue(TestSupport.waitFor(() -> WeatherFragment.weatherInfoList != null && WeatherFragment.weatherInfoList.size() > 0
				&& "1".equals(((WeatherSummary) WeatherFragment.weatherInfoList.get(0)).getSunrise())));
		main.findViewById(R.id.menuLayout2).performClick();
		TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("JTLX_Fragment") != null);
		TravelHomeFragment home = (TravelHomeFragment) main.getSupportFragmentManager().findFragmentByTag("JTLX_Fragment");
		assertTrue(TestSupport.waitFor(() -> home.isLoading == 1));

		// The city picker, Shanghai tapped in its letter group.
		home.getView().findViewById(R.id.tv_city).performClick();
		// The picker is built from the intent the tab started, so it runs with the same extras the
		// app would pass.
		Lxj_CityManagerActivity picker = Robolectric.buildActivity(Lxj_CityManagerActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// Stays at -1 if no S group exists, and then the getChildView call below fails.
		int group = -1;
		for (int i = 0; i < picker.cityList.size(); i++) {
			if ("S".equals(((com.welnorex.model.CityGroup) picker.cityList.get(i)).getName())) {
				group = i;
			}
		}
		picker.cityAdapter.getChildView(group, 0, null, picker.cityListView).performClick();
		// Pausing and resuming the activity runs the tab's resume handling, which reloads the tab
		// for the new city.
		controller.pause().resume();

		// Back on the tab: Shanghai's spots, searched city-wide (no "near you" banner), and other cities suggested.
		assertEquals("上海", ((android.widget.TextView) home.getView().findViewById(R.id.tv_city)).getText().toString());
		assertEquals("搜全城", ((android.widget.TextView) home.getView().findViewById(R.id.mapview_title)).getText().toString());
		// The wait returns once the first suggested spot's id has the s2 prefix, which sets
		// Shanghai's spots apart from the earlier city's.
		assertTrue(TestSupport.waitFor(() -> String.valueOf(((java.util.HashMap) home.radarSuggests.get(0)).get("id")).startsWith("s2"))); // Shanghai's spots
		assertEquals(View.GONE, home.radarSuggestLayout.getVisibility());
		// No suggested city may be the travel city itself.
		for (Object c : home.citySuggests) {
			assertNotEquals("上海", ((java.util.HashMap) c).get("name"));
		}
	}
}
