package com.welnorex.weather.mtq.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.TestSupport;
import com.welnorex.weather.model.CityDayForecast;
import com.welnorex.weather.model.CityItem;
import com.welnorex.weather.model.DayForecast;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.scenicsearch.SjspDownloadLiveComponentA;
import com.welnorex.weather.view.ScrollTrendView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The spot detail: live values, 7-day trend, videos, navigation, add to a trip, share. */
@RunWith(RobolectricTestRunner.class)
public class ScenicDetailTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	private static JQXQ_Activity open(String id, String title) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JQXQ_Activity.class).putExtra("flag", 0)
				.putExtra("id", id).putExtra("title", title);
		JQXQ_Activity detail = Robolectric.buildActivity(JQXQ_Activity.class, intent).setup().get();
		assertTrue(TestSupport.waitFor(() -> detail.scrollView.getVisibility() == View.VISIBLE));
		return detail;
	}

	@Test
	public void spotDetailShowsLiveValuesTrendVideosAndAddsToATripAndShares() throws Exception {
		JQXQ_Activity detail = open("s1001", "故宫博物院");
		assertEquals("故宫博物院", detail.nameView.getText().toString());
		assertEquals("距北京1公里内", detail.distanceView.getText().toString());
		assertTrue(detail.jqzsWindspeedView.getText().toString().matches(" 风速: [0-9.]+m/s"));
		assertTrue(detail.jqzsSunupView.getText().toString().matches(" 日出: \\d\\d:\\d\\d"));
		// The trend chart of the forecast and the spot's two videos.
		assertTrue(hasTrend(detail.findViewById(R.id.layout_show_qushi)));
		assertEquals(2, detail.videoGrid.getAdapter().getCount());

		// Navigation: the stand-in has no map app, so the web fallback runs and nothing else opens.
		detail.findViewById(R.id.tv_daohang).performClick();
		assertNull(shadowOf(detail).getNextStartedActivity());

		// A video needs a login; logged in, with no live-video app, it offers the plugin download.
		TravelLogin.logOut();
		detail.videoGrid.performItemClick(null, 0, 0);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("您还未登录"));
		assertNull(shadowOf(detail).getNextStartedActivity());
		TravelLogin.logIn();
		detail.videoGrid.performItemClick(null, 0, 0);
		Intent download = shadowOf(detail).getNextStartedActivity();
		assertEquals(SjspDownloadLiveComponentA.class.getName(), download.getComponent().getClassName());
		assertEquals(false, download.getBooleanExtra("isUpdate", true));

		// Add to a trip: a day with the spot under its city.
		detail.findViewById(R.id.tv_add_wdxc).performClick();
		Intent add = shadowOf(detail).getNextStartedActivity();
		assertEquals(TJXC_Activity.class.getName(), add.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		List<DayForecast> days = (List<DayForecast>) add.getSerializableExtra("list");
		CityDayForecast city = (CityDayForecast) days.get(0).getCities().get(0);
		assertEquals("101010100", city.getId());
		assertEquals("s1001", ((CityItem) city.getItems().get(0)).getId());

		// Share: a snapshot of the page is saved, then the share panel opens.
		File shot = new File(Mtq_Application.mtqDir + "SHARE", "美天气V3.2.png");
		shot.delete();
		detail.findViewById(R.id.image_btn).performClick();
		assertTrue(TestSupport.waitFor(() -> shot.length() > 0));
	}

	@Test
	public void spotDetailDrawsItsSevenDayTrend() throws Exception {
		JQXQ_Activity detail = open("s1001", "故宫博物院");
		View screen = detail.getWindow().getDecorView();
		List<String> dates = new ArrayList<String>();
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				if (text.matches("\\d+/\\d+")) {
					dates.add(text);
				}
			}
		});
		// The chart's date row: one label a day.
		assertEquals(7, dates.size());
	}

	@Test
	public void spotShareCopyHoldsTheTrendAndDayLabels() throws Exception {
		JQXQ_Activity detail = open("s1001", "故宫博物院");
		// The detached copy that the share snapshot is drawn from.
		assertTrue(hasTrend(detail.shareContentLayout.findViewById(R.id.layout_real_show_qushi)));
		String today = ((TextView) detail.findViewById(R.id.tv_day01)).getText().toString();
		assertTrue(today.length() > 0);
		assertEquals(today, ((TextView) detail.shareContentLayout.findViewById(R.id.tv_day01)).getText().toString());
	}

	/** Whether a view tree holds a trend chart. */
	private static boolean hasTrend(View v) {
		boolean found = v instanceof ScrollTrendView;
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				found |= hasTrend(((android.view.ViewGroup) v).getChildAt(i));
			}
		}
		return found;
	}
}
