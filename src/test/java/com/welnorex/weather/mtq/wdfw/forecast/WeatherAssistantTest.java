/*
 * Drives the weather-assistant screens end to end against the test server started in setUp, with
 * Robolectric building each screen from the intent the one before it started. The helper next() is
 * the link between steps: it takes the last intent a screen started, checks its target class, and
 * builds that activity, so a test must drain or consume earlier intents first. createScheme and
 * createRangeScheme build schemes through the real forms, and reopen loads one back for editing.
 * Cities picked on any screen land in the static TQZL_SZ_Details_Activity.cities list, which the
 * details screen reads on resume, so the order of pause and resume calls matters.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.welnorex.weather.TestSupport;
import com.welnorex.weather.mtq.MenuGroupFragmentActivity;
import com.welnorex.weather.mtq.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The weather assistant of the services tab: its schemes, their push history, cities and forecasts. */
@RunWith(RobolectricTestRunner.class)
public class WeatherAssistantTest {

	@Before
	public void setUp() throws Exception {
		// The server comes up before any screen is built, since the list and details screens load
		// from it in onCreate.
		TestSupport.startServer();
		// statics an earlier test of this JVM left behind: its device (and so its schemes on the server) and its
		// open loading dialog; each test is a new install
		com.welnorex.weather.Mtq_Application.deviceId = java.util.UUID.randomUUID().toString();
		// loadingDialog is private and static, so it can only be cleared by reflection; a dialog
		// left by an earlier test would belong to a destroyed activity.
		java.lang.reflect.Field loading = com.welnorex.weather.Mtq_Application.class.getDeclaredField("loadingDialog");
		loading.setAccessible(true);
		loading.set(null, null);
	}

	/** The main screen, its services tab, and the weather-assistant tile. */
	private static ActivityController<TQZL_ITEM_Activity> openAssistant() throws Exception {
		MenuGroupFragmentActivity main = Robolectric.buildActivity(MenuGroupFragmentActivity.class).setup().get();
		main.findViewById(R.id.menuLayout1).performClick();
		TestSupport.waitFor(() -> main.serviceFragment != null && main.serviceFragment.getView() != null);
		// Drains every intent the main screen started while opening, so the next() call below
		// reads the tile's intent and not an older one.
		while (shadowOf(main).getNextStartedActivity() != null) {
		}
		main.serviceFragment.getView().findViewById(R.id.wdfw_weather_assistant).performClick();
		return next(main, TQZL_ITEM_Activity.class);
	}

	/** Builds the screen the activity just started. */
	static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// A click that opened the wrong screen fails here, with both class names, instead of as a
		// cast or null error later.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	private static boolean listShows(TQZL_ITEM_Activity list, String name) {
		// Only rows currently laid out as children are scanned, not the whole adapter, so a scheme
		// scrolled off screen counts as not shown.
		for (int i = 0; i < list.listView.getChildCount(); i++) {
			TextView title = list.listView.getChildAt(i).findViewById(R.id.titleTxtView);
			if (title != null && title.getText().toString().equals(name)) {
				return true;
			}
		}
		return false;
	}

	private static View row(AbsListView list, int position) {
		// Converts an adapter position to a child index; with the first visible position at 3,
		// position 5 is child 2. A position off screen gives null.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Creates a scheme through the details screen: name, two hot cities, the 48-hour item checked. */
	private static void createScheme(ActivityController<TQZL_ITEM_Activity> listCtl, String name) throws Exception {
		TQZL_ITEM_Activity list = listCtl.get();
		list.findViewById(R.id.imgage_add).performClick();
		ActivityController<TQZL_SZ_Details_Activity> detailsCtl = next(list, TQZL_SZ_Details_Activity.class);
		TQZL_SZ_Details_Activity details = detailsCtl.get();
		// A non-null dataHandler is the sign the details screen has loaded its item catalog;
		// clicking before that would find no rows.
		assertTrue(TestSupport.waitFor(() -> details.dataHandler != null));
		((EditText) details.findViewById(R.id.edit_name)).setText(name);
		details.findViewById(R.id.tqzl_add_city).performClick();
		ActivityController<SelectCityActivity> selectCtl = next(details, SelectCityActivity.class);
		SelectCityActivity select = selectCtl.get();
		// More than one grid child is needed because the clicks below use children 1 and 2.
		assertTrue(TestSupport.waitFor(() -> select.cityAdapter != null && select.cityGridView.getChildCount() > 1));
		// Two hot cities are picked, so the scheme holds two cities; editAndDeleteScheme relies on
		// this count.
		select.cityGridView.performItemClick(select.cityGridView.getChildAt(1), 1, 1);
		select.cityGridView.performItemClick(select.cityGridView.getChildAt(2), 2, 2);
		// The city picker returns no result, so it is torn down by hand; its picks are already in
		// the shared static city list.
		selectCtl.pause().stop().destroy();
		// The resume makes the details screen show the picked cities, as the city-manager test
		// checks on tv_city02.
		detailsCtl.pause().resume();
		for (int i = 0; i < details.items.size(); i++) {
			// Catalog id 11 is the 48-hour item, whose settings page is H_48_YB_Activity in
			// eachItemOpensItsSettingsPage.
			if (details.items.get(i).getCatalogId() == 11) {
				row(details.listView, i).findViewById(R.id.tqzl_checkbox).performClick();
			}
		}
		// The save only finishes the screen after the server answers, hence the wait below.
		details.findViewById(R.id.tv_btn).performClick();
		assertTrue(TestSupport.waitFor(details::isFinishing));
		// The list reloads its schemes from the server on resume; without this cycle the new
		// scheme never appears.
		listCtl.pause().resume();
	}

	@Test
	public void createScheme() throws Exception {
		ActivityController<TQZL_ITEM_Activity> listCtl = openAssistant();
		createScheme(listCtl, "上班");
		// The reload is asynchronous, so the row is polled for rather than checked once.
		assertTrue(TestSupport.waitFor(() -> listShows(listCtl.get(), "上班")));
	}

	private static View listRow(TQZL_ITEM_Activity list, String name) {
		for (int i = 0; i < list.listView.getChildCount(); i++) {
			TextView title = list.listView.getChildAt(i).findViewById(R.id.titleTxtView);
			if (title != null && title.getText().toString().equals(name)) {
				return list.listView.getChildAt(i);
			}
		}
		// Failing with the row's name makes a missing scheme clear, where a null row would only
		// give a NullPointerException on the next click.
		throw new AssertionError("no row " + name);
	}

	/** A scheme's push history: delete one push by its row's right button, then clear all. */
	@Test
	public void historyDeleteOneAndClearAll() throws Exception {
		// The history screen is reached by clicking the row's title; its modify button leads to
		// the details screen instead.
		ActivityController<TQZL_ITEM_Activity> listCtl = openAssistant();
		createScheme(listCtl, "出门");
		TQZL_ITEM_Activity list = listCtl.get();
		assertTrue(TestSupport.waitFor(() -> listShows(list, "出门")));
		listRow(list, "出门").findViewById(R.id.titleTxtView).performClick();
		TQZL_History_List_Activity history = next(list, TQZL_History_List_Activity.class).get();
		assertTrue(TestSupport.waitFor(() -> history.historyAdapter != null && history.listView.getChildCount() > 0));
		// The title is the scheme name with a fixed suffix appended.
		assertEquals("出门记录", ((TextView) history.findViewById(R.id.tv_title_text)).getText().toString());
		// The server is expected to hold two pushes for a newly created scheme.
		assertEquals(2, history.historyList.size());
		// The second push's id is kept so the refresh can prove which one survived the delete of
		// row 0.
		Object kept = ((java.util.Map) history.historyList.get(1)).get("id");
		// item_right is the delete panel of the first row.
		row(history.listView, 0).findViewById(R.id.item_right).performClick();
		assertTrue(TestSupport.waitFor(() -> history.historyList.size() == 1));
		// pulled down again: the server kept the other push only
		history.onRefresh();
		// The loading flag is cleared once the reply has been applied.
		assertTrue(TestSupport.waitFor(() -> !history.loading));
		assertEquals(1, history.historyList.size());
		assertEquals(kept, ((java.util.Map) history.historyList.get(0)).get("id"));
		history.findViewById(R.id.tv_btn).performClick();
		// The clear-all choice sits in a popup opened by the title-bar button, so that button is
		// clicked first.
		history.clearCachePopup.getContentView().findViewById(R.id.linear_clear_all).performClick();
		assertTrue(TestSupport.waitFor(() -> history.historyList.isEmpty()));
		// read back from the server: nothing left
		history.loadHistory();
		assertTrue(TestSupport.waitFor(() -> "暂无记录".equals(history.tipsTextView.getText().toString())));
	}

	/** Edit a scheme from its row: its name, city and checked item come back; rename and save; then delete it. */
	@Test
	public void editAndDeleteScheme() throws Exception {
		ActivityController<TQZL_ITEM_Activity> listCtl = openAssistant();
		createScheme(listCtl, "周末");
		TQZL_ITEM_Activity list = listCtl.get();
		assertTrue(TestSupport.waitFor(() -> listShows(list, "周末")));
		listRow(list, "周末").findViewById(R.id.modifyView).performClick();
		TQZL_SZ_Details_Activity details = next(list, TQZL_SZ_Details_Activity.class).get();
		assertTrue(TestSupport.waitFor(() -> details.dataHandler != null));
		assertEquals("周末", ((EditText) details.findViewById(R.id.edit_name)).getText().toString());
		// Both cities picked in createScheme come back into the static list when the scheme is
		// edited.
		assertEquals(2, TQZL_SZ_Details_Activity.cities.size());
		assertEquals(TQZL_SZ_Details_Activity.cities.get(0).getSubtitle(), ((TextView) details.findViewById(R.id.tv_city01)).getText().toString());
		assertTrue(details.items.stream().anyMatch(item -> item.getCatalogId() == 11 && item.isChecked()));
		// The delete button only shows when an existing scheme is edited.
		assertEquals(View.VISIBLE, details.findViewById(R.id.tv_shanchu).getVisibility());
		((EditText) details.findViewById(R.id.edit_name)).setText("周末二");
		details.findViewById(R.id.tv_btn).performClick();
		assertTrue(TestSupport.waitFor(details::isFinishing));
		listCtl.pause().resume();
		assertTrue(TestSupport.waitFor(() -> listShows(list, "周末二")));

		listRow(list, "周末二").findViewById(R.id.modifyView).performClick();
		TQZL_SZ_Details_Activity again = next(list, TQZL_SZ_Details_Activity.class).get();
		assertTrue(TestSupport.waitFor(() -> again.dataHandler != null));
		again.findViewById(R.id.tv_shanchu).performClick();
		// Deleting needs a confirmation in a popup whose confirm view has the same id as the
		// history screen's clear-all.
		again.popup.getContentView().findViewById(R.id.linear_clear_all).performClick();
		assertTrue(TestSupport.waitFor(again::isFinishing));
		listCtl.pause().resume();
		// its only scheme gone, the list shows its no-data image
		assertTrue(TestSupport.waitFor(() -> list.noDataImage.getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, list.listView.getVisibility());
	}

	/** The save button's rules: a name is needed, of at most 6 characters, and at least one city; nothing is sent otherwise. */
	@Test
	public void saveNeedsNameOfSixAtMostAndACity() throws Exception {
		ActivityController<TQZL_ITEM_Activity> listCtl = openAssistant();
		listCtl.get().findViewById(R.id.imgage_add).performClick();
		TQZL_SZ_Details_Activity details = next(listCtl.get(), TQZL_SZ_Details_Activity.class).get();
		assertTrue(TestSupport.waitFor(() -> details.dataHandler != null));
		EditText name = details.findViewById(R.id.edit_name);
		// names and toasts are parallel arrays: each name is paired with the toast it must raise.
		// The empty name fails the name check, seven characters fail the length check, and six
		// characters pass it and fail on the missing city, since none was added.
		String[] names = { "", "一二三四五六七", "一二三四五六" };
		String[] toasts = { "请先输入方案名称", "方案名称太长，请输入1-6个字符", "请先添加服务城市" };
		for (int i = 0; i < names.length; i++) {
			name.setText(names[i]);
			details.findViewById(R.id.tv_btn).performClick();
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			// settle gives any reply a chance to arrive, so the next check catches a save that
			// went to the server anyway.
			settle();
			assertTrue(!details.isFinishing());
		}
	}

	/** Runs the main looper a while, for answers that should not come. */
	static void settle() throws InterruptedException {
		// Ten rounds advance the main looper by 100 ms each, about one second of looper time. The
		// real 30 ms sleeps let background threads post their answers.
		for (int i = 0; i < 10; i++) {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			Thread.sleep(30);
		}
	}

	/** A scheme's cities with their 3-day forecasts; one more added by search, none twice. */
	@Test
	public void cityManagerShowsForecastsAndAddsBySearch() throws Exception {
		ActivityController<TQZL_ITEM_Activity> listCtl = openAssistant();
		listCtl.get().findViewById(R.id.imgage_add).performClick();
		ActivityController<TQZL_SZ_Details_Activity> detailsCtl = next(listCtl.get(), TQZL_SZ_Details_Activity.class);
		TQZL_SZ_Details_Activity details = detailsCtl.get();
		assertTrue(TestSupport.waitFor(() -> details.dataHandler != null));
		// With no city yet, this button opens the city picker; the same button opens the city
		// manager once a city exists, as the second click shows.
		details.findViewById(R.id.tqzl_add_city).performClick();
		SelectCityActivity select = next(details, SelectCityActivity.class).get();
		assertTrue(TestSupport.waitFor(() -> select.cityAdapter != null && select.cityGridView.getChildCount() > 1));
		select.cityGridView.performItemClick(select.cityGridView.getChildAt(1), 1, 1);
		// The picker has already written the first city into the static list, so its name can be
		// read now.
		String first = TQZL_SZ_Details_Activity.cities.get(0).getSubtitle();

		details.findViewById(R.id.tqzl_add_city).performClick();
		CityManagerActivity manager = next(details, CityManagerActivity.class).get();
		android.widget.ListView cards = manager.findViewById(R.id.listview);
		// A day label ending in the degree sign means the forecast has arrived; before that the
		// card shows no temperatures.
		assertTrue(TestSupport.waitFor(() -> cards.getChildCount() == 1
				&& ((TextView) cards.getChildAt(0).findViewById(R.id.day0)).getText().toString().endsWith("°")));
		View card = cards.getChildAt(0);
		assertTrue(((TextView) card.findViewById(R.id.cityName)).getText().toString().startsWith(first));
		for (int day : new int[] { R.id.day0, R.id.day1, R.id.day2 }) {
			// Each day reads as a low to high range, for example "-3~12°", with either bound
			// allowed to be negative.
			assertTrue(((TextView) card.findViewById(day)).getText().toString().matches("-?\\d+~-?\\d+°"));
		}

		manager.findViewById(R.id.image_btn).performClick();
		SelectCityActivity select2 = next(manager, SelectCityActivity.class).get();
		select2.findViewById(R.id.layout_find).performClick();
		FindCityActivity find = next(select2, FindCityActivity.class).get();
		((EditText) find.findViewById(R.id.editCityView1)).setText("cheng");
		assertEquals(1, find.cityListView.getAdapter().getCount());
		find.cityListView.performItemClick(null, 0, 0);
		assertEquals(2, TQZL_SZ_Details_Activity.cities.size());
		assertEquals("成都", TQZL_SZ_Details_Activity.cities.get(1).getSubtitle());
		// Picking the same city a second time is refused with a toast, and the list keeps its
		// size.
		find.cityListView.performItemClick(null, 0, 0);
		assertEquals("已经添加", ShadowToast.getTextOfLatestToast());
		assertEquals(2, TQZL_SZ_Details_Activity.cities.size());
		// The details screen only shows the new second city after it resumes.
		detailsCtl.pause().resume();
		assertEquals("成都", ((TextView) details.findViewById(R.id.tv_city02)).getText().toString());

		// a card's delete panel removes its city from the scheme
		cards.getChildAt(0).findViewById(R.id.item_right).performClick();
		assertEquals(1, TQZL_SZ_Details_Activity.cities.size());
		assertEquals("成都", TQZL_SZ_Details_Activity.cities.get(0).getSubtitle());
	}

	/** Creates a scheme with one city and its day-night range item (catalog 3) checked, set to 8; returns the item's row. */
	private static int createRangeScheme(ActivityController<TQZL_ITEM_Activity> listCtl, String name) throws Exception {
		TQZL_ITEM_Activity list = listCtl.get();
		list.findViewById(R.id.imgage_add).performClick();
		ActivityController<TQZL_SZ_Details_Activity> detailsCtl = next(list, TQZL_SZ_Details_Activity.class);
		TQZL_SZ_Details_Activity details = detailsCtl.get();
		assertTrue(TestSupport.waitFor(() -> details.dataHandler != null));
		((EditText) details.findViewById(R.id.edit_name)).setText(name);
		// The loop keeps the last row whose catalog id is 3; that index is both used for the rows
		// here and returned.
		int range = -1;
		for (int i = 0; i < details.items.size(); i++) {
			if (details.items.get(i).getCatalogId() == 3) {
				range = i;
			}
		}
		// layout_item opens the item's settings page, while tqzl_checkbox only toggles the item.
		row(details.listView, range).findViewById(R.id.layout_item).performClick();
		SZ_ZYWC_Activity page = next(details, SZ_ZYWC_Activity.class).get();
		assertEquals("昼夜温差提醒", ((TextView) page.findViewById(R.id.tv_title_text)).getText().toString());
		page.tempEdit.setText("8");
		page.findViewById(R.id.tv_btn).performClick();
		// The settings page finishes at once on save, with no server round trip, so no wait is
		// needed.
		assertTrue(page.isFinishing());
		row(details.listView, range).findViewById(R.id.tqzl_checkbox).performClick();
		details.findViewById(R.id.tqzl_add_city).performClick();
		SelectCityActivity select = next(details, SelectCityActivity.class).get();
		assertTrue(TestSupport.waitFor(() -> select.cityAdapter != null && select.cityGridView.getChildCount() > 1));
		select.cityGridView.performItemClick(select.cityGridView.getChildAt(1), 1, 1);
		// The range value set on the page is sent with the scheme on this save.
		details.findViewById(R.id.tv_btn).performClick();
		assertTrue(TestSupport.waitFor(details::isFinishing));
		return range;
	}

	/** Opens a listed scheme's details screen from its row, loaded. */
	private static TQZL_SZ_Details_Activity reopen(ActivityController<TQZL_ITEM_Activity> listCtl, String name) throws Exception {
		TQZL_ITEM_Activity list = listCtl.get();
		// Pausing and resuming makes the list reload, so a scheme just saved can be found.
		listCtl.pause().resume();
		assertTrue(TestSupport.waitFor(() -> listShows(list, name)));
		listRow(list, name).findViewById(R.id.modifyView).performClick();
		TQZL_SZ_Details_Activity details = next(list, TQZL_SZ_Details_Activity.class).get();
		assertTrue(TestSupport.waitFor(() -> details.dataHandler != null));
		return details;
	}

	/** An item's settings page opens from its row; the value set there is saved with the scheme and comes back on edit. */
	@Test
	public void itemSettingsSavedWithTheScheme() throws Exception {
		ActivityController<TQZL_ITEM_Activity> listCtl = openAssistant();
		int range = createRangeScheme(listCtl, "温差");
		TQZL_SZ_Details_Activity again = reopen(listCtl, "温差");
		// The checked state is restored from the server, at the row index createRangeScheme
		// returned.
		assertTrue(again.items.get(range).isChecked());
		row(again.listView, range).findViewById(R.id.layout_item).performClick();
		SZ_ZYWC_Activity reopened = next(again, SZ_ZYWC_Activity.class).get();
		// The page fills its field after it loads, so the value is polled for.
		assertTrue(TestSupport.waitFor(() -> "8".equals(reopened.tempEdit.getText().toString())));
	}

	/** A scheme reopened, renamed and saved keeps the item settings it had (its pages not reopened are sent as "no"). */
	@Test
	public void renamedSchemeKeepsItsSettings() throws Exception {
		ActivityController<TQZL_ITEM_Activity> listCtl = openAssistant();
		int range = createRangeScheme(listCtl, "温差");
		TQZL_SZ_Details_Activity details = reopen(listCtl, "温差");
		((EditText) details.findViewById(R.id.edit_name)).setText("温差二");
		details.findViewById(R.id.tv_btn).performClick();
		assertTrue(TestSupport.waitFor(details::isFinishing));
		TQZL_SZ_Details_Activity again = reopen(listCtl, "温差二");
		row(again.listView, range).findViewById(R.id.layout_item).performClick();
		SZ_ZYWC_Activity page = next(again, SZ_ZYWC_Activity.class).get();
		// The page was never opened during the rename, yet the saved 8 still comes back.
		assertTrue(TestSupport.waitFor(() -> "8".equals(page.tempEdit.getText().toString())));
	}

	/** Each catalog item's row opens its settings page, titled with the item. */
	@Test
	public void eachItemOpensItsSettingsPage() throws Exception {
		ActivityController<TQZL_ITEM_Activity> listCtl = openAssistant();
		listCtl.get().findViewById(R.id.imgage_add).performClick();
		TQZL_SZ_Details_Activity details = next(listCtl.get(), TQZL_SZ_Details_Activity.class).get();
		assertTrue(TestSupport.waitFor(() -> details.dataHandler != null));
		java.util.Map<Integer, Class<?>> pages = new java.util.HashMap<>();
		// Catalog ids 1, 2, 4, 6 and 7 share one generic settings page.
		for (int id : new int[] { 1, 2, 4, 6, 7 }) {
			pages.put(id, SZ_GDCK_Activity.class);
		}
		pages.put(3, SZ_ZYWC_Activity.class);
		pages.put(5, SZ_ZMTQ_Activity.class);
		pages.put(9, SZ_WENDU_Activity.class);
		pages.put(11, H_48_YB_Activity.class);
		pages.put(31, SZ_JIANGSHUI_Activity.class);
		for (int i = 0; i < details.items.size(); i++) {
			row(details.listView, i).findViewById(R.id.layout_item).performClick();
			// A catalog id missing from the map gives a null class and fails the test here.
			// asSubclass turns the Class<?> into the Class<? extends Activity> that next() needs.
			Activity page = next(details, pages.get(details.items.get(i).getCatalogId()).asSubclass(Activity.class)).get();
			assertEquals(details.items.get(i).getName(), ((TextView) page.findViewById(R.id.tv_title_text)).getText().toString());
		}
	}

	/** An item the app has no settings page for (one the server added later): its row opens nothing. */
	@Test
	public void itemWithoutSettingsPageOpensNothing() throws Exception {
		ActivityController<TQZL_ITEM_Activity> listCtl = openAssistant();
		listCtl.get().findViewById(R.id.imgage_add).performClick();
		TQZL_SZ_Details_Activity details = next(listCtl.get(), TQZL_SZ_Details_Activity.class).get();
		assertTrue(TestSupport.waitFor(() -> details.dataHandler != null));
		// After this change the first row's click starts no activity, as the assertion below
		// shows.
		details.items.get(0).setId(8);
		row(details.listView, 0).findViewById(R.id.layout_item).performClick();
		assertEquals(null, shadowOf(details).getNextStartedActivity());
	}

	/** Select-all checks every item; unchecking one item clears select-all and keeps the others; all checked again sets it. */
	@Test
	public void selectAllFollowsTheItems() throws Exception {
		ActivityController<TQZL_ITEM_Activity> listCtl = openAssistant();
		listCtl.get().findViewById(R.id.imgage_add).performClick();
		TQZL_SZ_Details_Activity details = next(listCtl.get(), TQZL_SZ_Details_Activity.class).get();
		assertTrue(TestSupport.waitFor(() -> details.dataHandler != null));
		android.widget.CheckBox all = details.findViewById(R.id.tqzl_all_checkbox);
		assertTrue(!all.isChecked());
		all.performClick();
		// Idling runs the list updates the click posted, before the item states are read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(details.items.stream().allMatch(item -> item.isChecked()));
		row(details.listView, 0).findViewById(R.id.tqzl_checkbox).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Unchecking one item also clears select-all, while the other items stay checked.
		assertTrue(!all.isChecked());
		assertTrue(!details.items.get(0).isChecked());
		assertEquals(details.items.size() - 1, details.items.stream().filter(item -> item.isChecked()).count());
		row(details.listView, 0).findViewById(R.id.tqzl_checkbox).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Checking the last unchecked item sets select-all again.
		assertTrue(all.isChecked());
		assertTrue(details.items.stream().allMatch(item -> item.isChecked()));
	}
}
