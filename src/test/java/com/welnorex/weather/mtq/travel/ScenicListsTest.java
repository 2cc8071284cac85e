/*
 * Checks travel screens against the test server started before each test: nearby spots, spot
 * videos with the live-video plugin download, and the seasonal page with its events and its
 * failure path. Each screen is built through open, which runs full activity setup with the given
 * intent. Asynchronous loads are awaited with TestSupport.waitFor on fields the screen sets once
 * its data arrives. Navigation is checked on the intents Robolectric records, without launching
 * the next screen. The plugin download is the exception: it is built from its recorded intent and
 * run through.
 */
package com.welnorex.weather.mtq.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.TestSupport;
import com.welnorex.weather.mtq.LoginActivity;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.scenicsearch.SjspDownloadLiveComponentA;

import java.io.File;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Nearby spots, spot videos (behind the login, with the plugin download) and seasonal spots. */
@RunWith(RobolectricTestRunner.class)
public class ScenicListsTest {

	@Before
	public void setUp() {
		// The screens request their data from this local server, so without it the waits below
		// time out.
		TestSupport.startServer();
	}

	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// setup() drives create through resume, so a screen's requests have begun by the time the
		// caller waits.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	@Test
	public void nearbySpotsListTheClosestWithBannerAndRefresh() throws Exception {
		// As the travel tab's tile opens it: coordinates as strings.
		Lxj_AroundScenic_Activity around = open(Lxj_AroundScenic_Activity.class,
				new Intent(RuntimeEnvironment.getApplication(), Lxj_AroundScenic_Activity.class)
						.putExtra("latitude", "39.9042").putExtra("longitude", "116.4074"));
		// The test treats a non-null adapter as the sign that the list data has arrived.
		assertTrue(TestSupport.waitFor(() -> around.adapter != null));
		assertEquals(6, around.aroundScenicList.getAdapter().getCount());
		assertEquals("故宫博物院", ((HashMap<?, ?>) around.nearScenicList.get(0)).get("scenicName"));
		assertEquals(View.VISIBLE, around.aroundScenicList.getVisibility());
		// Binds row 0 directly through the adapter so its views can be read and clicked. The same
		// row view is clicked further down.
		View row = around.aroundScenicList.getAdapter().getView(0, null, around.aroundScenicList);
		assertEquals("AAAAA景区", ((TextView) row.findViewById(R.id.item_scenic_grade)).getText().toString());

		// Pulling down reloads banner and list.
		around.onRefresh(around.scrollView);
		// onRefresh sets refreshing before returning. The wait then holds until the reload clears
		// it, after which the count must again be six.
		assertTrue(around.refreshing);
		assertTrue(TestSupport.waitFor(() -> !around.refreshing));
		assertEquals(6, around.aroundScenicList.getAdapter().getCount());

		// A row's details open its spot.
		row.findViewById(R.id.item_scenic_details).performClick();
		// getNextStartedActivity pops the recorded intent, so each later check sees only intents
		// started afterwards.
		Intent spot = shadowOf(around).getNextStartedActivity();
		assertEquals(JQXQ_Activity.class.getName(), spot.getComponent().getClassName());
		assertEquals("s1001", spot.getStringExtra("id"));
	}

	@Test
	public void spotVideosNeedALoginAndDownloadTheLiveVideoPlugin() throws Exception {
		// The app's start: the splash asks the server for the plugin's version and address.
		Activity splash = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		// peek leaves the splash's intent queued, and clearing the application's queue then drops
		// it so it cannot surface in the video screen's checks.
		assertTrue(TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

		Lxj_ScenicVideo_Activity videos = open(Lxj_ScenicVideo_Activity.class,
				new Intent(RuntimeEnvironment.getApplication(), Lxj_ScenicVideo_Activity.class));
		assertTrue(TestSupport.waitFor(() -> videos.adapter != null));
		assertEquals(4, videos.gridView.getAdapter().getCount());

		// Logged out: the login dialog.
		TravelLogin.logOut();
		videos.gridView.performItemClick(null, 0, 0);
		// getLatestAlertDialog gives the most recently shown dialog, and the login prompt is
		// matched by a substring of its message.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("您还未登录"));
		// While logged out, the click shows the prompt and records no intent.
		assertNull(shadowOf(videos).getNextStartedActivity());

		// Logged in, with no live-video app: the plugin download, which downloads for real and then installs.
		TravelLogin.logIn();
		videos.gridView.performItemClick(null, 0, 0);
		Intent offer = shadowOf(videos).getNextStartedActivity();
		assertEquals(SjspDownloadLiveComponentA.class.getName(), offer.getComponent().getClassName());
		// Building the recorded offer into a real activity passes its extras to the download
		// screen.
		SjspDownloadLiveComponentA download = open(SjspDownloadLiveComponentA.class, offer);
		TextView action = (TextView) download.findViewById(R.id.tV_do);
		assertEquals("下载", action.getText().toString());
		action.performClick();
		// The download completes asynchronously, and the wait lasts until the screen has started
		// the installer intent.
		assertTrue(TestSupport.waitFor(() -> shadowOf(download).peekNextStartedActivity() != null));
		Intent install = shadowOf(download).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Equal byte lengths of the served APK and the saved file show the whole file was written.
		assertEquals(new File("stubs/server/data/download/mtq_live_android.apk").length(),
				new File(install.getData().getPath()).length());
		// After handing off to the installer, the download screen finishes itself.
		assertTrue(download.isFinishing());
	}

	@Test
	public void seasonalSpotsShowTheSeasonsSpotsAndOpenThem() throws Exception {
		Lxj_DJLY_Activity season = open(Lxj_DJLY_Activity.class,
				new Intent(RuntimeEnvironment.getApplication(), Lxj_DJLY_Activity.class));
		assertTrue(TestSupport.waitFor(() -> season.gridAdapter != null));
		assertEquals(5, season.djlxGridView.getAdapter().getCount());
		// contentLayout holds the failure tip and stays hidden after a successful load.
		assertEquals(View.GONE, season.contentLayout.getVisibility());
		season.djlxGridView.performItemClick(null, 1, 1);
		Intent spot = shadowOf(season).getNextStartedActivity();
		assertEquals(JQXQ_Activity.class.getName(), spot.getComponent().getClassName());
		// Grid position 1 is checked against scenicList index 1, whose id the intent must carry.
		assertEquals(((HashMap<?, ?>) season.scenicList.get(1)).get("id"), spot.getStringExtra("id"));
	}

	@Test
	public void seasonalTripsShowTheirEventsAndOpenThem() throws Exception {
		Lxj_DJLY_Activity season = open(Lxj_DJLY_Activity.class,
				new Intent(RuntimeEnvironment.getApplication(), Lxj_DJLY_Activity.class));
		assertTrue(TestSupport.waitFor(() -> season.gridAdapter != null));
		View events = season.findViewById(R.id.layout_huodong);
		// Event views are looked up by tag, and tag 1 is checked against activityList.get(1).
		assertEquals("冬季出行指南", ((TextView) events.findViewWithTag(0)).getText().toString());
		assertEquals("晒出你的雪景", ((TextView) events.findViewWithTag(1)).getText().toString());
		events.findViewWithTag(1).performClick();
		Intent event = shadowOf(season).getNextStartedActivity();
		assertEquals(Lxj_DJLX_HuoDong_Activity.class.getName(), event.getComponent().getClassName());
		assertEquals("晒出你的雪景", event.getStringExtra("name"));
		assertEquals(((HashMap<?, ?>) season.activityList.get(1)).get("redirectUrl"), event.getStringExtra("loadUrl"));
	}

	@Test
	public void seasonalSpotsFailingShowsTheReloadTipAndClosesTheLoadingDialog() throws Exception {
		Lxj_DJLY_Activity season = open(Lxj_DJLY_Activity.class,
				new Intent(RuntimeEnvironment.getApplication(), Lxj_DJLY_Activity.class));
		// The first load is awaited so its success cannot land after the injected failure and hide
		// the tip again.
		assertTrue(TestSupport.waitFor(() -> season.gridAdapter != null));
		// A load (its dialog showing) whose category request fails: the server answers 500.
		Mtq_Application.showLoading(season, null, "玩命加载中...");
		Message failed = Message.obtain();
		failed.what = 500;
		failed.obj = "{\"status\":500}";
		// Delivers a failure straight to a new TravelDataCallback bound to the screen, with what
		// 500 as status and a JSON body, with no network involved.
		new TravelDataCallback(season).getRequestData(failed);
		// Idling the main looper runs whatever the callback posted, so the checks below see its
		// effect.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!season.refreshing);
		assertEquals(View.VISIBLE, season.contentLayout.getVisibility());
		assertEquals("加载失败", season.tipsTextView.getText().toString());
		// The loading dialog shown above must be dismissed by the failure handling.
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		// Its reload asks again.
		season.findViewById(R.id.reloadView).performClick();
		// The reload is counted as a success when contentLayout is hidden again.
		assertTrue(TestSupport.waitFor(() -> season.contentLayout.getVisibility() == View.GONE));
	}
}
