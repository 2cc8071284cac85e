package com.welnorex.weather.mtq.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.TestSupport;
import com.welnorex.weather.database.DbTableUtils;
import com.welnorex.weather.model.WeatherSummary;
import com.welnorex.weather.mtq.GuideActivity;
import com.welnorex.weather.mtq.LoginActivity;
import com.welnorex.weather.mtq.MenuGroupFragmentActivity;
import com.welnorex.weather.mtq.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The weather tab: city pages from the server, share, city management and warnings. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTabTest {

	private static final String[] LOCATION = { "lat", "31.2304", "lng", "121.4737", "province", "上海市", "city", "上海市",
			"district", "黄浦区", "street", "南京东路", "address", "上海市黄浦区南京东路" };

	@Before
	public void setUp() {
		setUpApp();
	}

	/** Server and location setting (Shanghai), on a fresh install. */
	public static void setUpApp() {
		TestSupport.startServer();
		// each test is a fresh start of the app: the tab's static page state starts as in a new process
		WeatherFragment.fragmentList = null;
		WeatherFragment.weatherInfoList = null;
		WeatherFragment.currentIndex = 0;
		WeatherFragment.pendingIndex = -1;
		WeatherFragment.isUpdating = false;
		for (int i = 0; i < LOCATION.length; i += 2) {
			System.setProperty("location." + LOCATION[i], LOCATION[i + 1]);
		}
	}

	@After
	public void tearDown() {
		tearDownApp();
	}

	public static void tearDownApp() {
		for (int i = 0; i < LOCATION.length; i += 2) {
			System.clearProperty("location." + LOCATION[i]);
		}
	}

	static org.robolectric.android.controller.ActivityController<MenuGroupFragmentActivity> mainController;

	/** The app's first start: splash, guide, main screen; waits until the located city's page shows its live values. */
	public static MenuGroupFragmentActivity openWeatherTab() throws Exception {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertTrue(TestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
		Intent next = shadowOf(login).getNextStartedActivity();
		// a first start shows the guide; its last page's button enters the app
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
		android.support.v4.view.ViewPager guidePager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.viewpager);
		guidePager.setCurrentItem(2, false);
		guide.findViewById(R.id.iv_start_weibo).performClick();
		next = shadowOf(guide).getNextStartedActivity();
		assertEquals(MenuGroupFragmentActivity.class.getName(), next.getComponent().getClassName());
		mainController = Robolectric.buildActivity(MenuGroupFragmentActivity.class, next).setup();
		MenuGroupFragmentActivity main = mainController.get();
		// the first run seeds Beijing; once located, the located city's page goes first and loads its weather
		java.util.function.BooleanSupplier located = () -> drawn(main) && page(0) != null && page(0).getView() != null
				&& "1".equals(city(0).getSunrise()) && page(0).weatherInfo == city(0) && page(0).stationData != null
				&& city(0).getLiveData() != null && city(0).getLiveData().contains("\"" + page(0).stationData.get("name") + "\"")
				&& text(page(0).getView(), R.id.stationView).contains(page(0).stationData.get("name").toString());
		assertTrue(TestSupport.waitFor(located));
		// the start's other answers (device, user, head image, the other pages) settle before the screen is used
		for (int i = 0; i < 30; i++) {
			TestSupport.waitFor(() -> true);
			Thread.sleep(100);
		}
		assertTrue(TestSupport.waitFor(located));
		return main;
	}

	/** Draws the screen once, as the device does each frame (a pager's slide advances only while it is drawn). */
	static boolean drawn(Activity activity) {
		View root = activity.getWindow().getDecorView();
		root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(Math.max(root.getWidth(), 1),
				Math.max(root.getHeight(), 1), android.graphics.Bitmap.Config.ARGB_8888)));
		return true;
	}

	public static WeatherForecastFragment page(int i) {
		return WeatherFragment.fragmentList == null || WeatherFragment.fragmentList.size() <= i ? null
				: (WeatherForecastFragment) WeatherFragment.fragmentList.get(i);
	}

	static WeatherSummary city(int i) {
		return (WeatherSummary) WeatherFragment.weatherInfoList.get(i);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** A column of the city's row in the weather table ("" when empty). */
	static String stored(String cityId, int column) {
		String[] row = DbTableUtils.queryFirstRow(Mtq_Application.mainDatabase, Mtq_Application.weatherTable,
				Mtq_Application.weatherColumns[0], cityId);
		return row == null || row[column] == null ? "" : row[column];
	}

	static int pageOf(String cityId) {
		for (int i = 0; i < WeatherFragment.weatherInfoList.size(); i++) {
			if (city(i).getTitle().equals(cityId)) {
				return i;
			}
		}
		return -1;
	}

	/** Job 1: the located city (Shanghai, from the location setting) comes first with the server's values, stored per city. */
	@Test
	public void locatedCityPageShowsServerWeather() throws Exception {
		MenuGroupFragmentActivity main = openWeatherTab();
		assertEquals("101020100", city(0).getTitle());
		assertEquals("1", city(0).getSunrise());
		assertEquals("上  海", text(main.getWindow().getDecorView(), R.id.tv_stationName));
		View page = page(0).getView();
		// cities.json: Shanghai live code 7 (小雨) at station 徐家汇, today 10°/6°, AQI 48, nowcast alert
		assertEquals("小雨", text(page, R.id.weatherTextView));
		assertTrue(text(page, R.id.stationView).contains("徐家汇"));
		assertEquals("10°", text(page, R.id.highTempView));
		assertEquals("6°", text(page, R.id.lowTempView));
		assertEquals("48", text(page, R.id.tv_kqzl_size));
		assertEquals("小雨正在持续，预计50分钟后停止", text(page, R.id.tv_ljyb_content));
		assertTrue(text(page, R.id.tv_sunrise_sunset).length() > 0);
		assertEquals(View.VISIBLE, page.findViewById(R.id.layout_yb_for_15).getVisibility());
		assertEquals(1, ((android.view.ViewGroup) page.findViewById(R.id.qushiInnerLayout)).getChildCount()); // the 15-day chart
		// life indices: each title with its own text
		GridView indices = (GridView) page.findViewById(R.id.list_zhishu);
		boolean uvFound = false;
		for (int i = 0; i < indices.getAdapter().getCount(); i++) {
			View cell = indices.getAdapter().getView(i, null, indices);
			if (text(cell, R.id.tv_title).equals("紫外线")) {
				uvFound = true;
				assertTrue(text(cell, R.id.tv_text).contains("紫外线"));
			}
		}
		assertTrue(uvFound);
		// the answer was cut into sections and stored in the city's row
		assertTrue(TestSupport.waitFor(() -> stored("101020100", 4).contains("徐家汇")
				&& stored("101020100", 11).contains("datas")));
		// the page's refresh button pulls the refresh view: weatherV3 again, and the row's update time moves on
		String updated = stored("101020100", 7);
		Thread.sleep(5);
		page.findViewById(R.id.updateBtn).performClick();
		assertTrue(TestSupport.waitFor(() -> !updated.equals(stored("101020100", 7))));
		assertTrue(TestSupport.waitFor(() -> text(page, R.id.tv_updatetime).endsWith("发布")));
		// swiping to the next page shows the other followed city (the seeded Beijing)
		WeatherFragment.viewPager.setCurrentItem(1);
		assertTrue(TestSupport.waitFor(() -> drawn(main) && text(main.getWindow().getDecorView(), R.id.tv_stationName).equals("北  京")));
		assertTrue(TestSupport.waitFor(() -> text(page(1).getView(), R.id.weatherTextView).equals("晴")));
	}

	/** Job 8: without the station-data feature codes the located page shows the city's own station, not the paid "sk_zd" one. */
	@Test
	public void stationLiveDataStaysBehindFeatureCheck() throws Exception {
		openWeatherTab();
		assertTrue(TestSupport.waitFor(() -> stored("101020100", 5).contains("人民广场"))); // received and stored
		assertTrue(text(page(0).getView(), R.id.stationView).contains("徐家汇"));
		assertFalse(text(page(0).getView(), R.id.stationView).contains("人民广场"));
	}

	/** Job 2: share goes to the ShareSDK stand-in, which can reach no platform; the app's listener says so. */
	@Test
	public void shareReportsFailure() throws Exception {
		MenuGroupFragmentActivity main = openWeatherTab();
		main.findViewById(R.id.ivShareBtn).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		shadowOf(dialog).clickOnItem(0);
		assertTrue(TestSupport.waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast())));
	}

	/** Job 3: city manager lists followed cities and capitals; add by hot city and by search, delete; the pages follow. */
	@Test
	public void manageCities() throws Exception {
		MenuGroupFragmentActivity main = openWeatherTab();
		main.findViewById(R.id.station_layout).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Tqyb_CityManagerActivity.class.getName(), intent.getComponent().getClassName());
		mainController.pause().stop();
		Tqyb_CityManagerActivity manager = Robolectric.buildActivity(Tqyb_CityManagerActivity.class, intent).setup().get();
		ListView capitals = (ListView) manager.findViewById(R.id.lv_provincial_city);
		assertTrue(TestSupport.waitFor(() -> capitals.getAdapter() != null && capitals.getAdapter().getCount() > 0));
		GridView grid = (GridView) manager.findViewById(R.id.gv_attention_city);
		assertEquals(2 + 1, grid.getAdapter().getCount()); // Shanghai, Beijing, the "+" cell
		// "+" opens the hot cities; pick Guangzhou
		grid.performItemClick(null, 2, 2);
		intent = shadowOf(manager).getNextStartedActivity();
		assertEquals(SelectCityActivity.class.getName(), intent.getComponent().getClassName());
		SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class, intent).setup().get();
		GridView hot = (GridView) select.findViewById(R.id.gv_city);
		assertTrue(TestSupport.waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0));
		int gz = -1;
		for (int i = 0; i < hot.getAdapter().getCount(); i++) {
			View cell = hot.getAdapter().getView(i, null, hot);
			if (findText(cell, "广州")) {
				gz = i;
			}
		}
		assertTrue(gz >= 0);
		hot.performItemClick(null, gz, gz);
		assertTrue(select.isFinishing());
		assertTrue(manager.isFinishing());
		mainController.restart().start().resume();
		assertTrue(pageOf("101280101") > 0);
		assertNotNull(DbTableUtils.queryFirstRow(Mtq_Application.mainDatabase, Mtq_Application.weatherTable,
				Mtq_Application.weatherColumns[0], "101280101"));
		final int gzPage = pageOf("101280101");
		// the pager slides to the new page (as drawn frames move it) and, once it rests, the page loads its city
		assertTrue(TestSupport.waitFor(() -> drawn(main) && page(gzPage).getView() != null
				&& text(page(gzPage).getView(), R.id.stationView).contains("广州")));
		// search: "杭" finds Hangzhou in the city table; pick it
		FindCityActivity find = Robolectric.buildActivity(FindCityActivity.class).setup().get();
		((EditText) find.findViewById(R.id.editCityView1)).setText("杭");
		ListView results = (ListView) find.findViewById(R.id.cityListView);
		assertTrue(results.getAdapter().getCount() > 0);
		results.performItemClick(null, 0, 0);
		assertTrue(pageOf("101210101") > 0);
		// delete Guangzhou from the manager's grid in edit mode
		mainController.pause().stop();
		manager = Robolectric.buildActivity(Tqyb_CityManagerActivity.class).setup().get();
		GridView grid2 = (GridView) manager.findViewById(R.id.gv_attention_city);
		int pos = pageOf("101280101");
		grid2.getOnItemLongClickListener().onItemLongClick(grid2, null, pos, pos);
		View cell = grid2.getAdapter().getView(pos, null, grid2);
		cell.findViewById(R.id.image_remove).performClick();
		assertEquals(-1, pageOf("101280101"));
		assertNull(DbTableUtils.queryFirstRow(Mtq_Application.mainDatabase, Mtq_Application.weatherTable,
				Mtq_Application.weatherColumns[0], "101280101"));
		// a city added after a removal gets a page of its own that loads its city
		find = Robolectric.buildActivity(FindCityActivity.class).setup().get();
		((EditText) find.findViewById(R.id.editCityView1)).setText("成都");
		((ListView) find.findViewById(R.id.cityListView)).performItemClick(null, 0, 0);
		final int cdPage = pageOf("101270101");
		assertTrue(cdPage > 0);
		mainController.restart().start().resume();
		assertTrue(TestSupport.waitFor(() -> drawn(main) && page(cdPage).getView() != null
				&& text(page(cdPage).getView(), R.id.stationView).contains("温江")));
	}

	public static boolean findText(View v, String s) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) {
			return true;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				if (findText(((android.view.ViewGroup) v).getChildAt(i), s)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Job 4: Beijing's page shows its warning; tapping it opens the details from FindWarnInfo; push type 6 opens the same. */
	@Test
	public void warningDetails() throws Exception {
		openWeatherTab();
		int bj = pageOf("10000");
		assertTrue(TestSupport.waitFor(() -> page(bj).getView() != null
				&& text(page(bj).getView(), R.id.tv_WarnNumber).equals("1")));
		page(bj).getView().findViewById(R.id.layout_warn).performClick();
		Intent intent = shadowOf(page(bj).getActivity()).getNextStartedActivity();
		assertEquals(WarnActivity.class.getName(), intent.getComponent().getClassName());
		WarnActivity warn = Robolectric.buildActivity(WarnActivity.class, intent).setup().get();
		assertTrue(TestSupport.waitFor(() -> findText(warn.getWindow().getDecorView(), "大风蓝色预警")));
		// push type 6 hands the id in the "MTQ_DATA" bundle
		Bundle bundle = new Bundle();
		bundle.putString("warnId", "101280101-20-1,");
		Intent push = new Intent(RuntimeEnvironment.getApplication(), WarnActivity.class).putExtra("MTQ_DATA", bundle);
		WarnActivity pushed = Robolectric.buildActivity(WarnActivity.class, push).setup().get();
		assertTrue(TestSupport.waitFor(() -> findText(pushed.getWindow().getDecorView(), "灰霾黄色预警")));
	}

	/** Job 5: the station map puts a marker per station of the city's sk_dt data; tapping one shows its info window. */
	@Test
	public void stationMap() throws Exception {
		openWeatherTab();
		View pageView = page(0).getView();
		assertTrue(TestSupport.waitFor(() -> page(0).extraData != null
				&& String.valueOf(page(0).extraData.get("skmapList")).contains("徐家汇")));
		pageView.findViewById(R.id.stationView).performClick();
		Intent intent = shadowOf(page(0).getActivity()).getNextStartedActivity();
		assertEquals(TQYB_MapActivity.class.getName(), intent.getComponent().getClassName());
		TQYB_MapActivity map = Robolectric.buildActivity(TQYB_MapActivity.class, intent).setup().get();
		assertTrue(TestSupport.waitFor(() -> map.markers != null && map.markers.size() >= 2));
		com.baidu.mapapi.map.Marker second = map.markers.get(1);
		map.markerClickListener.onMarkerClick(second);
		assertEquals(1, map.selectedIndex);
		assertNotNull(map.infoWindow);
		// Shanghai's stations in cities.json: 徐家汇 (national) and 人民广场 (automatic)
		assertEquals("人民广场", map.stationList.get(1).get("name"));
		assertTrue(text(map.itemViews[1], R.id.tv_temp).endsWith("°"));
	}

	/** City rules: a followed city is not added twice, and the located city has no delete. */
	@Test
	public void cityRules() throws Exception {
		openWeatherTab();
		int before = WeatherFragment.weatherInfoList.size();
		FindCityActivity find = Robolectric.buildActivity(FindCityActivity.class).setup().get();
		((EditText) find.findViewById(R.id.editCityView1)).setText("上海");
		((ListView) find.findViewById(R.id.cityListView)).performItemClick(null, 0, 0);
		assertEquals("已添加", ShadowToast.getTextOfLatestToast());
		assertEquals(before, WeatherFragment.weatherInfoList.size());
		assertFalse(find.isFinishing());
		Tqyb_CityManagerActivity manager = Robolectric.buildActivity(Tqyb_CityManagerActivity.class).setup().get();
		GridView grid = (GridView) manager.findViewById(R.id.gv_attention_city);
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		View located = grid.getAdapter().getView(0, null, grid);
		assertEquals(View.INVISIBLE, located.findViewById(R.id.image_remove).getVisibility());
		located.findViewById(R.id.image_remove).performClick();
		assertEquals("101020100", city(0).getTitle());
		assertNotNull(DbTableUtils.queryFirstRow(Mtq_Application.mainDatabase, Mtq_Application.weatherTable,
				Mtq_Application.weatherColumns[0], "101020100"));
	}

	/** Recreated (rotation), the main screen shows its restored weather tab once, not a second one on top. */
	@Test
	public void recreatedMainScreenKeepsOneWeatherTab() throws Exception {
		openWeatherTab();
		mainController.recreate();
		int weatherTabs = 0;
		for (android.support.v4.app.Fragment f : mainController.get().getSupportFragmentManager().getFragments()) {
			if (f instanceof WeatherFragment) {
				weatherTabs++;
			}
		}
		assertEquals(1, weatherTabs);
	}
}
