/*
 * Drives the travel city screens under Robolectric against the test server that setUp starts: the
 * city picker, the city search and the scenic-spot search. Each test builds a live activity
 * through open, acts on its views or listeners, then checks the activity's fields or the static
 * fields of TravelHomeFragment, which carry the chosen travel city from one screen to the next.
 * Waits for server answers go through TestSupport.waitFor. The spot-search test clears the history
 * table first, because its second screen reads the history that its first screen wrote.
 */
package com.welnorex.weather.mtq.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.TestSupport;
import com.welnorex.weather.database.DbTableUtils;
import com.welnorex.model.CityGroup;
import com.welnorex.tools.WeatherIcons;
import com.welnorex.weather.mtq.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The travel city picker, city search and spot search (with its history). */
@RunWith(RobolectricTestRunner.class)
public class TravelCityTest {

	@Before
	public void setUp() {
		// Each test talks to this server, so it has to be running before any activity is built.
		TestSupport.startServer();
	}

	private static <T extends Activity> T open(Class<T> cls) {
		// setup() runs the activity through create, start and resume, so its views and first loads
		// exist when the test gets it back.
		return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
	}

	/**
	 * Takes a raw list and casts each entry to CityGroup, so it throws ClassCastException if the
	 * list holds anything else.
	 */
	private static List<String> groupNames(List<?> groups) {
		List<String> names = new ArrayList<String>();
		for (Object g : groups) {
			names.add(((CityGroup) g).getName());
		}
		return names;
	}

	@Test
	public void cityPickerListsHotAndLetterGroupsAndSwitchesTheTravelCity() throws Exception {
		Lxj_CityManagerActivity picker = open(Lxj_CityManagerActivity.class);
		// The bundled list first, then the server's (stored, not added twice).
		List<String> first = groupNames(picker.cityList);
		assertTrue(first.contains("热门"));
		// The picker has stored the server's list in its preferences once this key holds a
		// non-empty string.
		assertTrue(TestSupport.waitFor(() -> picker.prefs.getString(WeatherIcons.cityPrefKey, "").length() > 0));
		// The condition never holds and the result is dropped, so this call only gives the list
		// loaded from the server time to replace the bundled one before the names are read again.
		TestSupport.waitFor(() -> false);
		List<String> names = groupNames(picker.cityList);
		// A set drops duplicate names, so equal sizes mean no group appears twice after the
		// server's list is merged in.
		assertEquals(names.size(), new java.util.HashSet<String>(names).size());
		assertTrue(names.containsAll(java.util.Arrays.asList("热门", "B", "S", "G", "H", "C")));

		// The side bar holds one letter a group; touching the second one scrolls the list to that group.
		assertEquals(names.size(), picker.sideBar.letters.length);
		// Runs pending main-thread work, such as layout, so that the side bar has a height to
		// divide among its letters.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The touchable height is the view height less 10 dp; with a density of 2 that is 20
		// pixels.
		float usable = picker.sideBar.getHeight() - 10 * picker.getResources().getDisplayMetrics().density;
		// 1.5 slots down is the middle of the second letter: with 6 letters over 600 pixels each
		// slot is 100 pixels tall, so y is 150, inside the slot from 100 to 200.
		float y = usable * 1.5f / names.size();
		picker.sideBar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, y, 0));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// In the flat list, group 0's header sits at 0 and its children follow it, so the second
		// group's header is at childCount(0) + 1.
		assertEquals(picker.cityAdapter.getChildCount(0) + 1, picker.cityListView.getFirstVisiblePosition());

		// Tapping Shanghai in its letter group makes it the travel city.
		int group = names.indexOf("S");
		// Builds the first child row of the S group with the adapter's own click handling, so the
		// expected city must be the first entry in that group.
		View row = picker.cityAdapter.getChildView(group, 0, null, picker.cityListView);
		row.performClick();
		assertEquals("上海", TravelHomeFragment.cityName);
		assertEquals("101020100", TravelHomeFragment.cityId);
		assertTrue(TravelHomeFragment.needRefresh);
		assertFalse(TravelHomeFragment.isLocated);
		assertTrue(picker.isFinishing());

		// Re-locating switches back to the located city.
		Lxj_CityManagerActivity again = open(Lxj_CityManagerActivity.class);
		again.findViewById(R.id.tv_gis_btn).performClick();
		// Locating runs in the background, so the test waits for the picker to close instead of
		// checking right after the click.
		assertTrue(TestSupport.waitFor(() -> again.isFinishing()));
		assertTrue(TravelHomeFragment.isLocated);
		assertEquals("101010100", TravelHomeFragment.cityId);

		// Its search field opens the city search.
		Lxj_CityManagerActivity third = open(Lxj_CityManagerActivity.class);
		third.findViewById(R.id.layout_ss).performClick();
		// Only the intent is checked; the search activity itself is not started here.
		assertEquals(Lxj_FindCity_Activity.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void citySearchFindsACityAndSwitchesToIt() throws Exception {
		// The picker is opened first so that the test can check that choosing a city in the search
		// also closes it.
		Lxj_CityManagerActivity picker = open(Lxj_CityManagerActivity.class);
		Lxj_FindCity_Activity search = open(Lxj_FindCity_Activity.class);
		// the keyboard's search key on a blank field asks for a name; with a name it searches
		((EditText) search.findViewById(R.id.edit_cityFind)).setText(" ");
		search.searchEdit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入城市名称", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.edit_cityFind)).setText("杭");
		search.searchEdit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		assertTrue(TestSupport.waitFor(() -> ((android.widget.ListView) search.findViewById(R.id.list_city)).getAdapter().getCount() == 1));
		assertEquals(View.GONE, search.noDataView.getVisibility());
		((android.widget.ListView) search.findViewById(R.id.list_city)).performItemClick(null, 0, 0);
		assertEquals("杭州", TravelHomeFragment.cityName);
		assertEquals("101210101", TravelHomeFragment.cityId);
		// The latitude is compared within 0.01, so small rounding in the server's number does not
		// fail the test.
		assertEquals(30.274, TravelHomeFragment.latitude, 0.01);
		assertTrue(search.isFinishing());
		assertTrue(picker.isFinishing());

		// A name nothing matches shows the no-data tip.
		Lxj_FindCity_Activity none = open(Lxj_FindCity_Activity.class);
		((EditText) none.findViewById(R.id.edit_cityFind)).setText("火星");
		// The on-screen find button starts the same search as the keyboard's search key.
		none.findViewById(R.id.tv_find).performClick();
		assertTrue(TestSupport.waitFor(() -> none.noDataView.getVisibility() == View.VISIBLE));
		assertEquals(0, ((android.widget.ListView) none.findViewById(R.id.list_city)).getAdapter().getCount());
	}

	@Test
	public void spotSearchOpensTheRadarAtTheSpotAndKeepsAHistory() throws Exception {
		// The screen hides the history list when the table is empty, and the later checks count on
		// exactly one saved row.
		DbTableUtils.clearTable(Mtq_Application.mainDatabase, Mtq_Application.historyTable);
		Lxj_FindScenic_Activity search = open(Lxj_FindScenic_Activity.class);
		assertTrue(TestSupport.waitFor(() -> search.recommendList.size() > 0));
		assertEquals(View.GONE, search.historyListView.getVisibility());

		// Nothing matches: the nearby 5A spots are recommended.
		((EditText) search.findViewById(R.id.edit_cityFind)).setText("火星");
		search.findViewById(R.id.tv_find).performClick();
		assertTrue(TestSupport.waitFor(() -> search.noDataView.getVisibility() == View.VISIBLE));
		// On a search with no match, scenicList holds the recommended spots instead, with the one
		// expected as nearest at index 0.
		assertEquals("故宫博物院", ((HashMap<?, ?>) search.scenicList.get(0)).get("name"));

		((EditText) search.findViewById(R.id.edit_cityFind)).setText("故宫");
		search.findViewById(R.id.tv_find).performClick();
		assertTrue(TestSupport.waitFor(() -> search.noDataView.getVisibility() == View.GONE));
		assertEquals(1, search.scenicListView.getAdapter().getCount());
		search.scenicListView.performItemClick(null, 0, 0);
		Intent radar = shadowOf(search).getNextStartedActivity();
		assertEquals(Lxj_LD_Activity.class.getName(), radar.getComponent().getClassName());
		assertEquals(39.9163, radar.getDoubleExtra("latitude", 0), 0.0001);
		// The false value is read with true as the default, so it passes only if the search set
		// the extra.
		assertFalse(radar.getBooleanExtra("position", true));

		// Next time the spot is in the history, which opens the radar again and can be cleared.
		Lxj_FindScenic_Activity next = open(Lxj_FindScenic_Activity.class);
		assertEquals(View.VISIBLE, next.historyListView.getVisibility());
		assertEquals(1, next.historyList.size());
		next.historyListView.performItemClick(null, 0, 0);
		assertEquals(116.3972, shadowOf(next).getNextStartedActivity().getDoubleExtra("longitude", 0), 0.0001);
		next.historyFooter.findViewById(R.id.tv_clean_history).performClick();
		List<?> rows = DbTableUtils.queryAllList(Mtq_Application.mainDatabase, Mtq_Application.historyTable);
		// Either a null result or an empty list counts as a cleared table.
		assertTrue(rows == null || rows.isEmpty());
		assertEquals(View.GONE, next.historyListView.getVisibility());
	}
}
