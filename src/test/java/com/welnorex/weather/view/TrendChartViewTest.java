package com.welnorex.weather.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The weather tab's 7-day trend chart: temperatures scaled to y positions. */
@RunWith(RobolectricTestRunner.class)
public class TrendChartViewTest {

	/** Draws the chart as the weather tab builds it, 700 x 400 px, and returns the dots it draws as "x,y". */
	private static Set<String> dots(int[] highs, int[] lows) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List dates = new ArrayList();
		Bitmap[] highIcons = new Bitmap[highs.length];
		Bitmap[] lowIcons = new Bitmap[highs.length];
		for (int i = 0; i < highs.length; i++) {
			HashMap map = new HashMap();
			map.put("weekDate", i == 1 ? "\u4eca\u5929" : "\u5468" + i);
			map.put("Toptype", "\u6674");
			map.put("lowtype", "\u591a\u4e91");
			map.put("date", "12/1" + i);
			dates.add(map);
			highIcons[i] = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
			lowIcons[i] = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		}
		TrendChartView chart = new TrendChartView(activity, dates, highs, lows, highIcons, lowIcons, "\u4eca\u5929");
		chart.setCompact(Boolean.valueOf(false));
		chart.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, 700, 400);
		final Set<String> dots = new HashSet<String>();
		chart.draw(new Canvas(Bitmap.createBitmap(700, 400, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawCircle(float cx, float cy, float radius, Paint paint) {
				dots.add(Math.round(cx) + "," + Math.round(cy));
			}
		});
		return dots;
	}

	@Test
	public void temperaturesScaleIntoTheChart() {
		int[] highs = { 20, 22, 25, 24, 21, 23, 26 };
		int[] lows = { 10, 12, 14, 13, 11, 12, 15 };
		// 7 columns 100 px apart, centred (first at x 50); the coldest (10) on y 300 (3/4 of the
		// height), each degree 400/2/(26-10) = 12 px higher, so the warmest (26) at y 108
		Set<String> drawn = dots(highs, lows);
		for (int i = 0; i < 7; i++) {
			assertTrue(drawn.toString(), drawn.contains((50 + 100 * i) + "," + (300 - (highs[i] - 10) * 12)));
			assertTrue(drawn.toString(), drawn.contains((50 + 100 * i) + "," + (300 - (lows[i] - 10) * 12)));
		}
		assertTrue(drawn.contains("650,108") && drawn.contains("50,300"));

		// a day the server gave no temperature for (the tab passes 100 / -100) stays out of the
		// range: the other days keep their places
		highs[3] = 100;
		lows[3] = -100;
		drawn = dots(highs, lows);
		for (int i : new int[] { 0, 2, 4, 6 }) {
			assertTrue(drawn.toString(), drawn.contains((50 + 100 * i) + "," + (300 - (highs[i] - 10) * 12)));
			assertTrue(drawn.toString(), drawn.contains((50 + 100 * i) + "," + (300 - (lows[i] - 10) * 12)));
		}
	}
}
