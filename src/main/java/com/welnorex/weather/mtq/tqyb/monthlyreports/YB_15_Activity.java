/*
 * Shows a multi-day temperature trend chart for a city, built from the list of per-day maps passed
 * in the intent under "map". onCreate walks that list once and fills parallel structures indexed
 * by day: a label map, high and low temperatures, and day and night icon bitmaps. It then hands
 * them all to a TrendChartView that it adds to the chart container, or shows the no-data layout
 * when there is no data. Orientation changes flip the chart's hasError flag. The activity adds
 * itself to Mtq_Application.pendingList on create and removes itself on destroy.
 */
package com.welnorex.weather.mtq.tqyb.monthlyreports;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.WeatherIcons;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.view.TrendChartView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class YB_15_Activity extends Activity {
	private LinearLayout chartContainer;
	private LinearLayout noDataLayout;
	private LinearLayout emptyLayout = null;
	private NinePatch ninePatch = null;
	/**
	 * Per-day label maps, one for each reportData entry and in the same order, passed to the
	 * chart.
	 */
	private List items = new ArrayList();
	int selectedIndex = 0;

	private TrendChartView chartView;
	/**
	 * High temperature per day; index i matches reportData entry i, as do lowTemps, dayBitmaps and
	 * nightBitmaps.
	 */
	private int[] highTemps;
	private int[] lowTemps;
	private SharedPreferences prefs;
	Bitmap[] dayBitmaps;
	Bitmap[] nightBitmaps;
	ArrayList reportData = new ArrayList();

	private boolean isPortrait = false;

	/**
	 * Decodes a drawable as RGB_565, which uses two bytes per pixel with no alpha, half of
	 * ARGB_8888, with purgeable and input-shareable options.
	 */
	private static Bitmap decodeBitmap(Context context, int drawableId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		return BitmapFactory.decodeResource(context.getResources(), drawableId,
				options);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape clears hasError and any other orientation sets it; nothing happens when no
		// chart was built because the data was empty.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (chartView != null) {
				chartView.hasError = false;
			}
		} else {
			if (chartView != null) {
				chartView.hasError = true;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yubao_15);
		Mtq_Application.pendingList.add(this);

		findViewById(R.id.layout_yb_finish).setOnClickListener(
				new FinishClickListener(this));

		prefs = getSharedPreferences("save", MODE_PRIVATE);

		chartContainer = (LinearLayout) findViewById(R.id.linear_yb);
		noDataLayout = (LinearLayout) findViewById(R.id.layoutnodata);
		String bjtype = getIntent().getStringExtra("bjtype");
		int Picid = getIntent().getIntExtra("Picid", 0);
		// Each element of the "map" list is a HashMap whose time, high, oneCode, oneCode_cn,
		// twoCode, twoCode_cn and "" entries are read below.
		reportData = (ArrayList) getIntent().getExtras().get("map");
		String cityName = (String) getIntent().getExtras().get("cityName");
		Mtq_Application.syncPoint();
		System.out.println("@@@@@@@@@string" + cityName);
		((TextView) findViewById(R.id.tv_jqsp_title)).setText(cityName + "");

		if (reportData != null && reportData.size() > 0) {
			dayBitmaps = new Bitmap[reportData.size()];
			nightBitmaps = new Bitmap[reportData.size()];

			highTemps = new int[reportData.size()];
			lowTemps = new int[reportData.size()];

			for (int i = 0; i < reportData.size(); i++) {
				HashMap<String, String> item = new HashMap<String, String>();

				// The first eight characters of time are compared with the first eight of the
				// current time; on a match the label is left empty, otherwise it is formatted by
				// AppUtils.formatDate with mode 1.
				if (((HashMap) reportData.get(i)).get("time").toString()
						.substring(0, 8)
						.equals(AppUtils.getCurrentTime().substring(0, 8))) {
					item.put("", "");
				} else {
					item.put(
							"",
							AppUtils.formatDate(((HashMap) reportData.get(i)).get("time")
									.toString().substring(0, 8), 1));
				}

				item.put("Toptype",
						((HashMap) reportData.get(i)).get("oneCode_cn")
								.toString());
				item.put("lowtype",
						((HashMap) reportData.get(i)).get("twoCode_cn")
								.toString());

				// The month/day label comes from characters 4 to 6 and 6 to 8 of time, parsed as
				// ints to drop leading zeros; for example, characters 4 to 8 reading 0305 give
				// "3/5".
				item.put(
						"date",
						AppUtils.parseInt(
								((HashMap) reportData.get(i)).get("time")
										.toString().substring(4, 6), 0)
								+ "/"
								+ AppUtils.parseInt(
										((HashMap) reportData.get(i)).get("time")
												.toString().substring(6, 8), 0));

				// Unlike the icon codes, temperatures are parsed with Integer.valueOf and no
				// default, so each entry needs numeric values under "high" and "".
				highTemps[i] = Integer.valueOf(((HashMap) reportData.get(i))
						.get("high").toString());
				lowTemps[i] = Integer.valueOf(((HashMap) reportData.get(i))
						.get("").toString());

				// The alternate day icon table is used when oneCode_cn contains the given text,
				// otherwise the standard table. oneCode is parsed with a default of 41, and any
				// value above 53 is replaced by 41; for example, "7" picks index 7, while "60" or
				// non-numeric text picks 41.
				if (((HashMap) reportData.get(i)).get("oneCode_cn").toString()
						.contains("")) {
					dayBitmaps[i] = decodeBitmap(
							this,
							WeatherIcons.dayIconsAlt[AppUtils.parseInt(((HashMap) reportData
									.get(i)).get("oneCode").toString(), 41) > 53 ? 41
									: AppUtils.parseInt(
											((HashMap) reportData.get(i))
													.get("oneCode").toString(),
											41)]);
				} else {
					dayBitmaps[i] = decodeBitmap(
							this,
							WeatherIcons.dayIcons[AppUtils.parseInt(((HashMap) reportData
									.get(i)).get("oneCode").toString(), 41) > 53 ? 41
									: AppUtils.parseInt(
											((HashMap) reportData.get(i))
													.get("oneCode").toString(),
											41)]);
				}

				// Night icons follow the same rule using twoCode_cn and twoCode, choosing between
				// the alternate and standard night tables.
				if (((HashMap) reportData.get(i)).get("twoCode_cn").toString()
						.contains("")) {
					nightBitmaps[i] = decodeBitmap(
							this,
							WeatherIcons.nightIconsAlt[AppUtils.parseInt(((HashMap) reportData
									.get(i)).get("twoCode").toString(), 41) > 53 ? 41
									: AppUtils.parseInt(
											((HashMap) reportData.get(i))
													.get("twoCode").toString(),
											41)]);
				} else {
					nightBitmaps[i] = decodeBitmap(
							this,
							WeatherIcons.nightIcons[AppUtils.parseInt(((HashMap) reportData
									.get(i)).get("twoCode").toString(), 41) > 53 ? 41
									: AppUtils.parseInt(
											((HashMap) reportData.get(i))
													.get("twoCode").toString(),
											41)]);
				}

				items.add(item);
			}

			// All arrays and the label list passed here have one slot per reportData entry, in
			// list order.
			chartView = new TrendChartView(this, items, highTemps, lowTemps,
					dayBitmaps, nightBitmaps);
			chartView.setSmoothCurves(true);
			chartView.setHighLineColor(getResources()
					.getColor(R.color.yellow));

			chartView.setLowLineColor(getResources().getColor(R.color.bluesky));

			chartView.setHighTextColor(getResources()
					.getColor(R.color.white));

			chartView.setDateTextColor(getResources()
					.getColor(R.color.white));
			chartView.setCompact(true);

			chartContainer.addView(chartView);
		} else {
			// With missing or empty data, the chart container is hidden, the no-data message is
			// shown and chartView stays null.
			noDataLayout.setVisibility(View.VISIBLE);
			chartContainer.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the entry added in onCreate, so pendingList does not keep this destroyed
		// activity.
		Mtq_Application.pendingList.remove(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		// Pause and resume report this screen to the Umeng analytics agent as a page end and page
		// start under the same page name.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("YB_15_Activity");

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("YB_15_Activity");
	}

}
