/*
 * Shows the saved cities as a swipeable card list, reading from and changing the weather and page
 * lists held in WeatherFragment's static fields. onCreate builds the screen: mask-bitmap
 * background, title, back and add buttons, and a status-bar spacer. It then calls loadCityList,
 * which fills three weekday labels and attaches the card adapter. deleteCity removes one city from
 * the shared lists and tells the pager to rebuild. The activity is in Mtq_Application.pendingList
 * from onCreate until onDestroy.
 */
package com.welnorex.weather.mtq.forecast;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.model.WeatherSummary;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.view.wdxcSwipeListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityManagerActivity extends SwipeBackActivity {

	private final int addButtonRes = R.drawable.btn_add;
	/**
	 * Three weekday header labels, looked up on each loadCityList call.
	 */
	private TextView[] dayView;
	CityCardAdapter adapter = null;
	Context context;
	Handler handler = new CityRefreshHandler(this);
	private wdxcSwipeListView listView;
	View.OnClickListener clickListener = new CityManagerButtonClickListener(this);
	private RelativeLayout rootLayout;
	
	private final String title = "城市管理";

	/**
	 * Looks up the labels before the empty check, so with a null or empty weatherInfoList the list
	 * view gets no adapter. When getWeekList returns fewer than three entries, neither the labels
	 * nor the adapter is set.
	 */
	private void loadCityList() {
		dayView = new TextView[3];
		this.dayView[0] = (TextView) findViewById(R.id.weekDayView0);
		this.dayView[1] = (TextView) findViewById(R.id.weekDayView1);
		this.dayView[2] = (TextView) findViewById(R.id.weekDayView2);
		if (WeatherFragment.weatherInfoList == null || WeatherFragment.weatherInfoList.size() == 0) {
			return;
		}
		List<String> weekList = AppUtils.getWeekList();
		if (weekList != null && weekList.size() >= 3) {
			for(int i = 0 ; i < dayView.length; i ++){
				// A failure formatting one label is swallowed, so the other labels are still
				// filled.
				try {
					this.dayView[i].setText(AppUtils.formatWeekDay(weekList.get(i), 1));
				} catch (Exception e) {
					Mtq_Application.syncPoint();
				}
			}
			ArrayList ybList = null;
			// The week forecast is parsed from the first city's getMoonrise value; a null map
			// leaves ybList null and selects the else branch.
			HashMap map = WeatherDataParser.parseWeekForecast(((WeatherSummary) WeatherFragment.weatherInfoList.get(0)).getMoonrise());
			if(map!=null)ybList = (ArrayList) map.get("ybList");
			// Both branches build the same adapter over weatherInfoList and differ only in the
			// delete listener and item click listener; the first pair is used only when ybList has
			// at least three entries.
			if (ybList != null && ybList.size() >= 3) {
				this.listView = (wdxcSwipeListView) findViewById(R.id.listview);
				// Applied in both branches, so the first card never opens its swipe menu.
				this.listView.disableFirstItemSwipe();
				this.adapter = new CityCardAdapter(this, this.listView.getMenuWidth(), new CityDeleteListener(this), WeatherFragment.weatherInfoList);
				this.listView.setAdapter(this.adapter);
				this.listView.setOnItemClickListener(new CityManagerItemClickListener(this));
			} else {
				this.listView = (wdxcSwipeListView) findViewById(R.id.listview);
				this.listView.disableFirstItemSwipe();
				this.adapter = new CityCardAdapter(this, this.listView.getMenuWidth(), new CityDeleteListener2(this), WeatherFragment.weatherInfoList);
				this.listView.setAdapter(this.adapter);
				this.listView.setOnItemClickListener(new CityManagerExitItemClickListener(this));
			}
		}
	}

	// Removes the city page at the given position and shows the first city again
	static void deleteCity(int position) {
		// Set before the shared lists change. An out-of-range position throws at the first get,
		// before anything is removed.
		WeatherFragment.isUpdating = true;
		((WeatherForecastFragment) WeatherFragment.fragmentList.get(position)).onDestroyView();
		((WeatherForecastFragment) WeatherFragment.fragmentList.get(position)).onDestroy();
		((WeatherForecastFragment) WeatherFragment.fragmentList.get(position)).rootView = null;
		// Removing the same index from both lists keeps fragmentList and weatherInfoList aligned,
		// with entry i of each describing the same city.
		WeatherFragment.fragmentList.remove(position);
		WeatherFragment.weatherInfoList.remove(position);
		WeatherFragment.pendingIndex = 0;
		WeatherFragment.pagerAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.citymanager_main_layout);
		this.context = this;
		// Removed again in onDestroy, so the list holds this screen only while it lives.
		Mtq_Application.pendingList.add(this);
		this.rootLayout = (RelativeLayout) findViewById(R.id.rootView);
		Mtq_Application.syncPoint();
		this.rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		((TextView) findViewById(R.id.tv_title_text)).setText(this.title);
		findViewById(R.id.title_back_finish).setOnClickListener(this.clickListener);
		ImageView imageView;
		imageView = (ImageView) findViewById(R.id.image_btn);
		imageView.setOnClickListener(this.clickListener);
		imageView.setImageResource(this.addButtonRes);
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int height = AppUtils.getStatusBarHeight(this.context);
		// On KitKat and later the status bar is translucent, and statusLayout is sized to the
		// status bar height so the content starts below it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			((RelativeLayout) findViewById(R.id.statusLayout)).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
		}
		// Runs last, after the title bar and buttons are bound.
		loadCityList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Mtq_Application.pendingList.remove(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page name matches the onPageStart call in onResume, so each visible stretch is
		// reported as one page view.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("CityManagerForTQYBActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("CityManagerForTQYBActivity");
	}
}
