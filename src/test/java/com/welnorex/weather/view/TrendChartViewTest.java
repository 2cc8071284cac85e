package com.welnorex.weather.view;

import static org.junit.Assert.assertEquals;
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
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The trend charts: temperatures scaled to y positions (weather tab: TrendChartView, scenic forecast: ScrollTrendView). */
@RunWith(RobolectricTestRunner.class)
public class TrendChartViewTest {

	private static final int[] HIGHS = { 20, 22, 25, 24, 21, 23, 26 };
	private static final int[] LOWS = { 10, 12, 14, 13, 11, 12, 15 };

	/** The days as the screens hand them over: one map per day, "今天" the second. */
	private static List days() {
		List days = new ArrayList();
		for (int i = 0; i < 7; i++) {
			HashMap map = new HashMap();
			map.put("weekDate", i == 1 ? "\u4eca\u5929" : "\u5468" + i);
			map.put("Toptype", "\u6674");
			map.put("lowtype", "\u591a\u4e91");
			map.put("date", "12/1" + i);
			days.add(map);
		}
		return days;
	}

	private static Bitmap[] icons() {
		Bitmap[] icons = new Bitmap[7];
		for (int i = 0; i < 7; i++) {
			icons[i] = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		}
		return icons;
	}

	/** Lays the chart out at 700 x 400 px, draws it and returns the dots it draws, as {x, y}. */
	private static List<int[]> dots(View chart) {
		chart.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, 700, 400);
		final List<int[]> dots = new ArrayList<int[]>();
		chart.draw(new Canvas(Bitmap.createBitmap(700, 400, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawCircle(float cx, float cy, float radius, Paint paint) {
				dots.add(new int[] { Math.round(cx), Math.round(cy) });
			}
		});
		return dots;
	}

	private static Set<String> weatherTabDots(Activity activity, int[] highs, int[] lows) {
		TrendChartView chart = new TrendChartView(activity, days(), highs, lows, icons(), icons(), "\u4eca\u5929");
		chart.setCompact(Boolean.valueOf(false));
		Set<String> drawn = new HashSet<String>();
		for (int[] dot : dots(chart)) {
			drawn.add(dot[0] + "," + dot[1]);
		}
		return drawn;
	}

	@Test
	public void weatherTabChartScalesTemperatures() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		int[] highs = HIGHS.clone();
		int[] lows = LOWS.clone();
		// 7 columns 100 px apart, centred (first at x 50); the coldest (10) on y 300 (3/4 of the
		// height), each degree 400/2/(26-10) = 12 px higher, so the warmest (26) at y 108
		Set<String> drawn = weatherTabDots(activity, highs, lows);
		for (int i = 0; i < 7; i++) {
			assertTrue(drawn.toString(), drawn.contains((50 + 100 * i) + "," + (300 - (highs[i] - 10) * 12)));
			assertTrue(drawn.toString(), drawn.contains((50 + 100 * i) + "," + (300 - (lows[i] - 10) * 12)));
		}
		assertTrue(drawn.contains("650,108") && drawn.contains("50,300"));

		// a day the server gave no temperature for (the tab passes 100 / -100) stays out of the
		// range: the other days keep their places
		highs[3] = 100;
		lows[3] = -100;
		drawn = weatherTabDots(activity, highs, lows);
		for (int i : new int[] { 0, 2, 4, 6 }) {
			assertTrue(drawn.toString(), drawn.contains((50 + 100 * i) + "," + (300 - (highs[i] - 10) * 12)));
			assertTrue(drawn.toString(), drawn.contains((50 + 100 * i) + "," + (300 - (lows[i] - 10) * 12)));
		}
	}

	@Test
	public void scenicForecastChartScalesTemperaturesIntoItsBand() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		int[] highs = HIGHS.clone();
		int[] lows = LOWS.clone();
		highs[3] = 100;
		lows[3] = -100;
		ScrollTrendView chart = new ScrollTrendView(activity, days(), highs, lows, icons(), icons(), "\u4eca\u5929");
		chart.setShowTemperatureLine(Boolean.valueOf(true));
		// column x -> its dots' y, the high's then the low's
		TreeMap<Integer, List<Integer>> columns = new TreeMap<Integer, List<Integer>>();
		for (int[] dot : dots(chart)) {
			if (!columns.containsKey(dot[0])) {
				columns.put(dot[0], new ArrayList<Integer>());
			}
			columns.get(dot[0]).add(dot[1]);
		}
		// the day without temperatures gets no dots
		assertEquals("[50, 150, 250, 450, 550, 650]", columns.keySet().toString());
		// one scale for all: y = base - (t - 10) * perDegree, inside the middle half of the height
		int base = columns.get(50).get(1);
		int perDegree = (base - columns.get(650).get(0)) / (26 - 10);
		assertTrue(perDegree > 0 && base <= 300 && base - 16 * perDegree >= 100);
		for (int i : new int[] { 0, 1, 2, 4, 5, 6 }) {
			List<Integer> ys = columns.get(50 + 100 * i);
			assertTrue(ys.contains(base - (highs[i] - 10) * perDegree));
			assertTrue(ys.contains(base - (lows[i] - 10) * perDegree));
		}
	}

	@Test
	public void chartsOfEqualTemperaturesDrawFlat() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		int[] same = { 20, 20, 20, 20, 20, 20, 20 };
		// every day 20 degrees, high and low: all dots on the base line
		Set<String> drawn = weatherTabDots(activity, same, same.clone());
		for (int i = 0; i < 7; i++) {
			assertTrue(drawn.toString(), drawn.contains((50 + 100 * i) + ",300"));
		}
		ScrollTrendView chart = new ScrollTrendView(activity, days(), same, same.clone(), icons(), icons(), "\u4eca\u5929");
		Set<Integer> ys = new HashSet<Integer>();
		for (int[] dot : dots(chart)) {
			ys.add(dot[1]);
		}
		assertEquals(1, ys.size());
	}

	@Test
	public void scenicChartWithoutADayIconDrawsNothing() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Bitmap[] icons = icons();
		icons[3] = null;
		ScrollTrendView chart = new ScrollTrendView(activity, days(), HIGHS.clone(), LOWS.clone(), icons, icons(), "\u4eca\u5929");
		assertTrue(dots(chart).isEmpty());
	}
}
