/*
 * Tests planning, saving, listing, viewing and deleting trips against the test server, with logins
 * done through TravelLogin. TJXC_Activity keeps its days in a static dayList, so setUp clears it
 * before each test. newTripWithHangzhou builds the shared start, a trip editor holding one day
 * with Hangzhou found through the search screen; later steps add a spot from the map, save, reload
 * the list through pause and resume, open the trip and delete it. Each screen is opened from the
 * intent that the screen before started, which next checks and returns.
 */
package com.welnorex.weather.mtq.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.map.Marker;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.TestSupport;
import com.welnorex.weather.model.CityDayForecast;
import com.welnorex.weather.model.CityItem;
import com.welnorex.weather.model.DayForecast;
import com.welnorex.weather.mtq.R;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

/** My trips: plan a trip (days of cities and spots with forecasts), save, list, view, delete. */
@RunWith(RobolectricTestRunner.class)
public class TripTest {

	@Before
	public void setUp() {
		// Every test reads the trip list from this server, so it is started first.
		TestSupport.startServer();
		// dayList is static and outlives each activity, so without this a test would start with
		// the days of the one before it.
		TJXC_Activity.dayList.clear();
	}

	private static <T extends Activity> T open(Intent intent, Class<T> cls) {
		// Unlike a bare class, the given intent carries the extras the starting screen put in,
		// such as the day position.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static Intent next(Activity a, Class<?> expected) {
		// Takes the newest started intent off the queue and fails unless it names the expected
		// class.
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** A new trip with one day holding Hangzhou, added by search. */
	private static TJXC_Activity newTripWithHangzhou(Activity from) throws Exception {
		// The screen passed in must just have started the editor, since its next started intent is
		// taken to build it.
		TJXC_Activity add = open(next(from, TJXC_Activity.class), TJXC_Activity.class);
		add.nameEdit.setText("杭州西湖两日游好不好玩");
		// The name field keeps only the first 9 of the 11 characters typed.
		assertEquals("杭州西湖两日游好不", add.nameEdit.getText().toString());
		add.findViewById(R.id.image_add_day).performClick();
		assertEquals(1, TJXC_Activity.dayList.size());
		View day = add.adapter.getView(0, null, add.tripListView);
		// The day's add button opens the city search with the day's index, 0 for the first day.
		day.findViewById(R.id.tv_add).performClick();
		Intent search = next(add, WDXC_SS_Activity.class);
		assertEquals(0, search.getIntExtra("position", -1));
		WDXC_SS_Activity ss = open(search, WDXC_SS_Activity.class);
		// The search screen is usable once its grid of cities has loaded from the server.
		assertTrue(TestSupport.waitFor(() -> ss.cityGrid.getAdapter() != null && ss.cityGrid.getAdapter().getCount() > 0));
		ss.searchEdit.setText("杭州");
		ss.findViewById(R.id.image_find).performClick();
		assertTrue(TestSupport.waitFor(() -> ss.resultList.getAdapter() != null && ss.resultList.getAdapter().getCount() > 0));
		// The first result is picked, which then has to be Hangzhou for the id check below.
		ss.resultList.performItemClick(null, 0, 0);
		assertTrue(ss.isFinishing());
		CityDayForecast city = (CityDayForecast) ((DayForecast) TJXC_Activity.dayList.get(0)).getCities().get(0);
		assertEquals("101210101", city.getId());
		// The day's forecast for the city is fetched.
		assertTrue(TestSupport.waitFor(() -> add.extras.get("101210101") != null));
		return add;
	}

	@Test
	public void savingATripNeedsALogin() throws Exception {
		// The app's login state can outlast an earlier test, so the device is logged out first.
		TravelLogin.logOut();
		WDXC_Activity trips = open(new Intent(RuntimeEnvironment.getApplication(), WDXC_Activity.class), WDXC_Activity.class);
		trips.findViewById(R.id.add_xc).performClick();
		TJXC_Activity add = newTripWithHangzhou(trips);
		add.bottomButton.performClick();
		assertTrue(TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("您还未登录")));
		// The editor stays open while it asks for a login.
		assertTrue(!add.isFinishing());
	}

	@Test
	public void planSaveListViewAndDeleteATrip() throws Exception {
		TravelLogin.logIn();
		// The controller lets the test pause and resume the list later, so that it reloads after a
		// save or a delete.
		ActivityController<WDXC_Activity> list = Robolectric.buildActivity(WDXC_Activity.class).setup();
		WDXC_Activity trips = list.get();
		// Right after login the new account has no trips, so the empty view is shown.
		assertTrue(TestSupport.waitFor(() -> trips.noDataLayout.getVisibility() == View.VISIBLE));
		trips.findViewById(R.id.add_xc).performClick();
		TJXC_Activity add = newTripWithHangzhou(trips);

		// The date popup sets the start.
		add.timeText.performClick();
		assertTrue(add.datePicker.isShowing());
		add.datePicker.getContentView().findViewById(R.id.tv_btn_02).performClick();
		// The second button confirms, and the editor's start time becomes the time the popup
		// holds.
		assertEquals(add.datePicker.getTime(), add.tripTime);

		// The city's spots on the map: tapping West Lake adds it under Hangzhou.
		View cityRow = ((android.view.ViewGroup) add.adapter.getView(0, null, add.tripListView).findViewById(R.id.layout_show_day)).getChildAt(0);
		cityRow.findViewById(R.id.image_right_btn2).performClick();
		WDXC_Map_Activity map = open(next(add, WDXC_Map_Activity.class), WDXC_Map_Activity.class);
		assertTrue(TestSupport.waitFor(() -> map.markers != null && map.markers.size() > 0));
		// The loop keeps the last index whose name matches, and stays at -1 if none does.
		int lake = -1;
		for (int i = 0; i < map.scenicList.size(); i++) {
			if ("西湖".equals(((HashMap<?, ?>) map.scenicList.get(i)).get("name"))) {
				lake = i;
			}
		}
		// The index found in scenicList is used on markers, so the map keeps both lists in the
		// same order.
		map.markerClickListener.onMarkerClick((Marker) map.markers.get(lake));
		assertTrue(map.isFinishing());
		CityDayForecast city = (CityDayForecast) ((DayForecast) TJXC_Activity.dayList.get(0)).getCities().get(0);
		assertEquals("西湖", ((CityItem) city.getItems().get(0)).getName());
		// Adding the spot also fetches its forecast, held under the spot's own id.
		assertTrue(TestSupport.waitFor(() -> add.extras.get("s4001") != null));

		// Save: the list shows the trip.
		add.bottomButton.performClick();
		assertTrue(TestSupport.waitFor(() -> add.isFinishing()));
		// The editor sets this static flag on saving, and the list reloads on resume only when it
		// is set.
		assertTrue(WDXC_Activity.needRefresh);
		// Pausing and resuming the list activity has it fetch the saved trips again.
		list.pause().resume();
		assertTrue(TestSupport.waitFor(() -> trips.tripList.size() == 1));
		HashMap<?, ?> saved = (HashMap<?, ?>) trips.tripList.get(0);
		assertEquals("杭州西湖两日游好不", saved.get("name"));
		assertEquals("2", saved.get("status")); // under way: it starts today

		// One trip: its day with Hangzhou and West Lake, and the trend.
		trips.listView.performItemClick(null, 0, 0);
		XCCK_Activity view = open(next(trips, XCCK_Activity.class), XCCK_Activity.class);
		assertTrue(TestSupport.waitFor(() -> view.dayItems.size() == 1));
		// The trend holds 2 entries for this trip of one city and one spot.
		assertEquals(2, view.trendItems.size());
		// Tapping the trend tab sets the tab index to 2.
		view.findViewById(R.id.tv_qushi).performClick();
		assertEquals(2, view.tabIndex);

		// Edit, then delete it.
		view.findViewById(R.id.tv_btn).performClick();
		TJXC_Activity edit = open(next(view, TJXC_Activity.class), TJXC_Activity.class);
		// Opened on a saved trip, the editor's bottom button reads as a delete button rather than
		// a save button.
		assertEquals("删除行程", edit.bottomButton.getText().toString());
		edit.bottomButton.performClick();
		// The second button of the popup confirms the delete.
		edit.popupDialog.getContentView().findViewById(R.id.tv_btn_02).performClick();
		assertTrue(TestSupport.waitFor(() -> edit.isFinishing()));
		// Resuming reloads the list, which is empty again after the delete.
		list.pause().resume();
		assertTrue(TestSupport.waitFor(() -> trips.noDataLayout.getVisibility() == View.VISIBLE));
	}

	@Test
	public void tripEditorRejectsAnUnnamedTripAnEmptyDayAndADuplicateCity() throws Exception {
		TravelLogin.logIn();
		// A plain intent with no extras opens the editor for a new trip.
		TJXC_Activity add = open(new Intent(RuntimeEnvironment.getApplication(), TJXC_Activity.class), TJXC_Activity.class);
		// No day yet: the save button is off.
		assertTrue(!add.bottomButton.isEnabled());
		add.findViewById(R.id.image_add_day).performClick();
		assertTrue(add.bottomButton.isEnabled());
		add.bottomButton.performClick();
		assertEquals("行程名字不能为空呢~", ShadowToast.getTextOfLatestToast());
		add.nameEdit.setText("周末");
		add.bottomButton.performClick();
		// With a name given, the next check is a day with nothing in it, and the toast names that
		// day by its number.
		assertEquals("请在第1天下添加行程", ShadowToast.getTextOfLatestToast());
		assertTrue(!add.isFinishing());

		// The same city twice on one day is refused.
		for (int i = 0; i < 2; i++) {
			add.adapter.getView(0, null, add.tripListView).findViewById(R.id.tv_add).performClick();
			WDXC_SS_Activity ss = open(next(add, WDXC_SS_Activity.class), WDXC_SS_Activity.class);
			assertTrue(TestSupport.waitFor(() -> ss.cityGrid.getAdapter() != null && ss.cityGrid.getAdapter().getCount() > 0));
			// The index of Shanghai in the grid, or -1 if the grid does not list it.
			int shanghai = -1;
			for (int j = 0; j < ss.cityGrid.getAdapter().getCount(); j++) {
				if ("上海".equals(((HashMap<?, ?>) ss.cityGrid.getAdapter().getItem(j)).get("name"))) {
					shanghai = j;
				}
			}
			ss.cityGrid.performItemClick(null, shanghai, shanghai);
			assertEquals(i == 0, ss.isFinishing());
		}
		assertEquals("已经添加此城市", ShadowToast.getTextOfLatestToast());
		// Only the first pick was added to the day.
		assertEquals(1, ((DayForecast) TJXC_Activity.dayList.get(0)).getCities().size());
	}

	@Test
	public void deletingATripFromTheList() throws Exception {
		TravelLogin.logIn();
		// One day with Shanghai and no spots, in the form the server stores.
		String json = "{\"days\":[{\"day\":\"1\",\"list\":[{\"id\":\"101020100\",\"name\":\"上海\",\"list\":[]}]}]}";
		// The trip is saved on the server directly, so the list screen has one trip to show when
		// it opens.
		TravelLogin.post(ApiEndpoints.saveOrUpdateTrip(), "token", Mtq_Application.deviceId, "tripId", "0", "tripName", "上海一日", "tripTime", "20260101080000", "tripJson", json);
		WDXC_Activity trips = open(new Intent(RuntimeEnvironment.getApplication(), WDXC_Activity.class), WDXC_Activity.class);
		assertTrue(TestSupport.waitFor(() -> trips.tripList.size() == 1));
		assertEquals("3", ((HashMap<?, ?>) trips.tripList.get(0)).get("status"));
		View row = trips.adapter.getView(0, null, trips.listView);
		// The row's right button opens the delete popup, and its second button confirms.
		row.findViewById(R.id.item_right).performClick();
		trips.popupDialog.getContentView().findViewById(R.id.tv_btn_02).performClick();
		assertTrue(TestSupport.waitFor(() -> trips.tripList.isEmpty()));
		assertEquals(View.VISIBLE, trips.noDataLayout.getVisibility());
		// Fetching again from the server, after a wait for the answer, shows the trip was deleted
		// there and not only from the screen's list.
		trips.onRefresh();
		TestSupport.waitFor(() -> false);
		assertTrue(trips.tripList.isEmpty());
	}
}
