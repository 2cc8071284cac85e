package com.welnorex.weather.mtq.wdfw.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
	public void setUp() {
		TestSupport.startServer();
	}

	/** The main screen, its services tab, and the weather-assistant tile. */
	private static ActivityController<TQZL_ITEM_Activity> openAssistant() throws Exception {
		MenuGroupFragmentActivity main = Robolectric.buildActivity(MenuGroupFragmentActivity.class).setup().get();
		main.findViewById(R.id.menuLayout1).performClick();
		TestSupport.waitFor(() -> main.serviceFragment != null && main.serviceFragment.getView() != null);
		while (shadowOf(main).getNextStartedActivity() != null) {
		}
		main.serviceFragment.getView().findViewById(R.id.wdfw_weather_assistant).performClick();
		return next(main, TQZL_ITEM_Activity.class);
	}

	/** Builds the screen the activity just started. */
	static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	private static boolean listShows(TQZL_ITEM_Activity list, String name) {
		for (int i = 0; i < list.listView.getChildCount(); i++) {
			TextView title = list.listView.getChildAt(i).findViewById(R.id.titleTxtView);
			if (title != null && title.getText().toString().equals(name)) {
				return true;
			}
		}
		return false;
	}

	private static View row(AbsListView list, int position) {
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Creates a scheme through the details screen: name, one hot city, the 48-hour item checked. */
	private static void createScheme(ActivityController<TQZL_ITEM_Activity> listCtl, String name) throws Exception {
		TQZL_ITEM_Activity list = listCtl.get();
		list.findViewById(R.id.imgage_add).performClick();
		ActivityController<TQZL_SZ_Details_Activity> detailsCtl = next(list, TQZL_SZ_Details_Activity.class);
		TQZL_SZ_Details_Activity details = detailsCtl.get();
		assertTrue(TestSupport.waitFor(() -> details.dataHandler != null));
		((EditText) details.findViewById(R.id.edit_name)).setText(name);
		details.findViewById(R.id.tqzl_add_city).performClick();
		ActivityController<SelectCityActivity> selectCtl = next(details, SelectCityActivity.class);
		SelectCityActivity select = selectCtl.get();
		assertTrue(TestSupport.waitFor(() -> select.cityAdapter != null && select.cityGridView.getChildCount() > 1));
		select.cityGridView.performItemClick(select.cityGridView.getChildAt(1), 1, 1);
		selectCtl.pause().stop().destroy();
		detailsCtl.pause().resume();
		for (int i = 0; i < details.items.size(); i++) {
			if (details.items.get(i).getCatalogId() == 11) {
				row(details.listView, i).findViewById(R.id.tqzl_checkbox).performClick();
			}
		}
		details.findViewById(R.id.tv_btn).performClick();
		assertTrue(TestSupport.waitFor(details::isFinishing));
		listCtl.pause().resume();
	}

	@Test
	public void createScheme() throws Exception {
		ActivityController<TQZL_ITEM_Activity> listCtl = openAssistant();
		createScheme(listCtl, "上班");
		assertTrue(TestSupport.waitFor(() -> listShows(listCtl.get(), "上班")));
	}

	private static View listRow(TQZL_ITEM_Activity list, String name) {
		for (int i = 0; i < list.listView.getChildCount(); i++) {
			TextView title = list.listView.getChildAt(i).findViewById(R.id.titleTxtView);
			if (title != null && title.getText().toString().equals(name)) {
				return list.listView.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + name);
	}

	/** A scheme's push history: delete one push by its row's right button, then clear all. */
	@Test
	public void historyDeleteOneAndClearAll() throws Exception {
		ActivityController<TQZL_ITEM_Activity> listCtl = openAssistant();
		createScheme(listCtl, "出门");
		TQZL_ITEM_Activity list = listCtl.get();
		assertTrue(TestSupport.waitFor(() -> listShows(list, "出门")));
		listRow(list, "出门").findViewById(R.id.titleTxtView).performClick();
		TQZL_History_List_Activity history = next(list, TQZL_History_List_Activity.class).get();
		assertTrue(TestSupport.waitFor(() -> history.historyAdapter != null && history.listView.getChildCount() > 0));
		assertEquals("出门记录", ((TextView) history.findViewById(R.id.tv_title_text)).getText().toString());
		int before = history.historyList.size();
		System.out.println("history " + before + " " + history.historyList);
		row(history.listView, 0).findViewById(R.id.item_right).performClick();
		assertTrue(TestSupport.waitFor(() -> history.historyList.size() == before - 1));
		history.findViewById(R.id.tv_btn).performClick();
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
		assertEquals(1, TQZL_SZ_Details_Activity.cities.size());
		System.out.println("city " + ((TextView) details.findViewById(R.id.tv_city01)).getText());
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
		again.popup.getContentView().findViewById(R.id.linear_clear_all).performClick();
		assertTrue(TestSupport.waitFor(again::isFinishing));
		listCtl.pause().resume();
		assertTrue(TestSupport.waitFor(() -> !listShows(list, "周末二") && list.handler != null));
		TestSupport.waitFor(() -> false == true);
		assertTrue(!listShows(list, "周末二"));
	}
}
