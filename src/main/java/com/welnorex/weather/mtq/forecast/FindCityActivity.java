/*
 * Lets the user search for a city and add it as a new weather page. Typing goes to
 * CitySearchTextWatcher, and a tapped result goes through FindCityItemClickListener. addCity
 * stores a database row for the city and appends a matching fragment and WeatherSummary to
 * WeatherFragment's static lists. It then finishes waiting SelectCityActivity and
 * Tqyb_CityManagerActivity screens and this one. Like the city manager, the activity is in
 * Mtq_Application.pendingList from onCreate to onDestroy.
 */
package com.welnorex.weather.mtq.forecast;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.MyToast;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.database.DbTableUtils;
import com.welnorex.weather.model.WeatherSummary;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.umeng.analytics.MobclickAgent;

public class FindCityActivity extends SwipeBackActivity {
	CitySearchAdapter adapter = null;
	EditText editText = null;
	private ImageView closeView = null;
	ListView listView = null;
	private LinearLayout rootLayout;
	/**
	 * Both listeners are built at field initialisation with this activity, before onCreate runs.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new FindCityItemClickListener(this);
	private TextWatcher textWatcher = new CitySearchTextWatcher(this);

	// Stores the selected city and adds a weather page for it; at most nine cities are kept
	static void addCity(FindCityActivity activity, String[] cityInfo) {
		// Fifteen slots, one per WeatherSummary setter below. cityInfo must have at least eleven
		// entries, since indices 0, 1, 9 and 10 are read. Slots 4 to 6 and 9 to 12 stay null.
		String[] row = new String[15];
		row[0] = cityInfo[0];
		row[1] = cityInfo[1];
		row[2] = cityInfo[9];
		row[3] = cityInfo[10];
		// Update time is set 21 minutes in the past
		row[7] = "" + (System.currentTimeMillis() - 1260000L);
		row[8] = "0";
		row[13] = "1";
		row[14] = "1";
		// Looks up a saved row whose first weather column equals cityInfo[0]; a non-null result
		// means the city is already stored.
		String[] existing = DbTableUtils.queryFirstRow(Mtq_Application.mainDatabase, Mtq_Application.weatherTable, Mtq_Application.weatherColumns[0], cityInfo[0]);
		// The limit is checked first, so with nine or more cities the screen closes even for a
		// city already saved. A null weatherInfoList skips the limit check.
		if (WeatherFragment.weatherInfoList != null && WeatherFragment.weatherInfoList.size() >= 9) {
			new MyToast(activity, "最多添加9个城市", 0);
			activity.finish();
			activity.overridePendingTransition(0, R.anim.base_slide_right_out);
		} else if (existing != null) {
			new MyToast(activity, "已添加", 0);
		} else {
			DbTableUtils.insertRow(Mtq_Application.mainDatabase, Mtq_Application.weatherTable, row);
			WeatherFragment.isUpdating = true;
			WeatherForecastFragment page = new WeatherForecastFragment();
			// The fragment and its summary are appended at the same index, keeping the two lists
			// aligned.
			WeatherFragment.fragmentList.add(page);
			WeatherSummary summary = new WeatherSummary();
			summary.setTitle(row[0]);
			summary.setSubtitle(row[1]);
			summary.setHigh(row[2]);
			summary.setLow(row[3]);
			summary.setLiveData(row[4]);
			summary.setStationLiveData(row[5]);
			summary.setWarningData(row[6]);
			summary.setPressure(row[7]);
			summary.setSunrise(row[8]);
			summary.setAirData(row[9]);
			summary.setWeekForecast(row[10]);
			summary.setFortnightForecast(row[11]);
			summary.setMonthForecast(row[12]);
			summary.setPushFlag(row[13]);
			summary.setAlarmFlag(row[14]);
			WeatherFragment.weatherInfoList.add(summary);
			// Points at the new last page. For example, with three cities before, the size becomes
			// 4 and pendingIndex becomes 3.
			WeatherFragment.pendingIndex = WeatherFragment.fragmentList.size() - 1;
			WeatherFragment.pagerAdapter.notifyDataSetChanged();
			// Only SelectCityActivity and Tqyb_CityManagerActivity entries are finished here. This
			// activity closes itself just below.
			for (int i = 0; i < Mtq_Application.pendingList.size(); i++) {
				if (Mtq_Application.pendingList.get(i) instanceof SelectCityActivity) {
					((Activity) Mtq_Application.pendingList.get(i)).finish();
				}
				if (Mtq_Application.pendingList.get(i) instanceof Tqyb_CityManagerActivity) {
					((Activity) Mtq_Application.pendingList.get(i)).finish();
				}
			}
			Mtq_Application.executeTask();
			activity.finish();
			activity.overridePendingTransition(0, R.anim.base_slide_right_out);
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Asks for a 32-bit RGBA window surface.
		getWindow().setFormat(PixelFormat.RGBA_8888);
		setContentView(R.layout.find_city_layout);
		this.rootLayout = (LinearLayout) findViewById(R.id.rootView);
		this.rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		Mtq_Application.pendingList.add(this);

		findViewById(R.id.backView1).setOnClickListener(new FindCityBackClickListener(this));
		this.closeView = (ImageView) findViewById(R.id.closeView1);
		this.closeView.setOnClickListener(new FindCityClearClickListener(this));
		this.listView = (ListView) findViewById(R.id.cityListView);
		this.listView.setOnItemClickListener(this.itemClickListener);
		this.editText = (EditText) findViewById(R.id.editCityView1);
		// Each edit of the search text is handled by CitySearchTextWatcher.
		this.editText.addTextChangedListener(this.textWatcher);
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int height = AppUtils.getStatusBarHeight(this);
		// Same translucent status bar handling as the city manager: statusLayout takes the status
		// bar height.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			((RelativeLayout) findViewById(R.id.statusLayout)).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Mtq_Application.pendingList.remove(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Paired with onPageStart in onResume under the same page name.
		MobclickAgent.onPageEnd("FindCityForTQYBActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("FindCityForTQYBActivity");
	}
}
