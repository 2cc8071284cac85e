/*
 * Lists the cities in the shared static list TQZL_SZ_Details_Activity.cities as swipeable cards
 * and refreshes each city's forecast every time the screen resumes. onCreate registers the
 * activity in Mtq_Application.pendingList, sets up the title bar with one click listener for back
 * and add, and makes the status bar translucent on KitKat and later. It then calls setupViews to
 * fill three weekday labels and attach the adapter. onResume posts one request per city, each
 * tagged "YB" and answered by a CityRequestCallback. onDestroy cancels that tag and removes the
 * activity from pendingList.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.content.Context;
import android.content.DialogInterface;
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
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.mtq.forecast.CityCardAdapter;
import com.welnorex.weather.model.WeatherSummary;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.view.wdxcSwipeListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class CityManagerActivity extends SwipeBackActivity {
	Context context;

	/**
	 * 城市列表
	 */
	private wdxcSwipeListView listView;
	/**
	 * 适配器
	 */
	CityCardAdapter adapter = null;
	/** 一周天气的日期 **/
	private TextView weekDayViews[];
	private RelativeLayout rootView;

	/**
	 * Holds the requester from the latest onResume loop pass; onDestroy cancels "YB" tagged
	 * requests through it and then clears it.
	 */
	private ImageRequester request;

	/** 标题文字 **/
	private final String title;
	/** 标题栏右侧键的图标 **/
	private final int addIconRes;

	/**
	 * Fixes the title text and add-button icon that onCreate applies; adapter stays null until
	 * setupViews finds at least one city and three days.
	 */
	public CityManagerActivity() {
		title = "城市编辑";
		addIconRes = R.drawable.btn_add;
		adapter = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.citymanager_main_layout);
		context = this;
		// Added here and removed in onDestroy, so pendingList holds this activity only between
		// those two calls.
		Mtq_Application.pendingList.add(this);
		rootView = (RelativeLayout) findViewById(R.id.rootView);
		rootView.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		/** 实例化原标题栏 **/
		TextView titleView = (TextView) findViewById(R.id.tv_title_text);
		titleView.setText(title);
		/** 标题栏左侧的返回键 **/
		findViewById(R.id.title_back_finish).setOnClickListener(clickListener);

		/** 标题栏右侧键 **/
		ImageView addButton = (ImageView) findViewById(R.id.image_btn);
		addButton.setOnClickListener(clickListener);
		addButton.setImageResource(addIconRes);

		/** 4.4及以上设置透明状态栏，并把statusLayout的高度设为状态栏高度 **/
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = AppUtils.getStatusBarHeight(context);
		// On API 19 and up the status bar is made translucent, so statusLayout is resized to the
		// status bar height to keep the title bar below it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
			((RelativeLayout) findViewById(R.id.statusLayout)).setLayoutParams(params);
		}
		setupViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (request != null) {
			request.cancelRequests("YB");
			request = null;
		}
		Mtq_Application.pendingList.remove(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("CityManagerForTQZLActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("CityManagerForTQZLActivity");
		// Runs on every resume, including the first, so returning to this screen re-requests every
		// city; with an empty list nothing is posted and no loading dialog appears.
		for (int i = 0; i < TQZL_SZ_Details_Activity.cities.size(); i++) {
			String url = ApiEndpoints.weatherV3();
			String citycode = TQZL_SZ_Details_Activity.cities.get(i).getTitle();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("token", Mtq_Application.deviceId);
			params.put("yb", "true");
			// cityId is the city's title field, which FindCityActivity.addCity fills with the city
			// Id.
			params.put("cityId", citycode);
			// A loading dialog is shown once for each city in the list.
			Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null, "");
			request = new ImageRequester(context);
			request.postRequest(url, params);
			request.setRequestTag("YB");
			// Each callback gets this activity and the city's position i in the shared list.
			request.setListener(new CityRequestCallback(this, i));
		}
	}

	Handler handler = new CityManagerHandler(this);

	/**
	 * Fills the labels and attaches the adapter only when the shared list is non-empty and
	 * AppUtils.getDayList returns at least three days; otherwise the labels keep their layout text
	 * and listView stays unset.
	 */
	private void setupViews() {
		weekDayViews = new TextView[3];

		weekDayViews[0] = (TextView) findViewById(R.id.weekDayView0);
		weekDayViews[1] = (TextView) findViewById(R.id.weekDayView1);
		weekDayViews[2] = (TextView) findViewById(R.id.weekDayView2);

		if (TQZL_SZ_Details_Activity.cities != null && TQZL_SZ_Details_Activity.cities.size() > 0) {
			List<String> days = AppUtils.getDayList();
			if (days != null && days.size() >= 3) {
				for (int i = 0; i < weekDayViews.length; ++i) {
					try {
						// The first three day strings map to the three labels; an exception for
						// one label is caught so the remaining labels are still set.
						weekDayViews[i].setText(AppUtils.getWeekDay(days.get(i), 1));
					} catch (Exception e) {
						Mtq_Application.syncPoint();
					}
				}
				// Only the first city's moonrise field is passed to parseWeekForecast.
				WeatherSummary wDetailWeatherSummary = TQZL_SZ_Details_Activity.cities.get(0);
				String moonrise = wDetailWeatherSummary.getMoonrise();
				HashMap frMap = WeatherDataParser.parseWeekForecast(moonrise);
				if (frMap != null) {
					frMap.get("ybList");
				}
				listView = (wdxcSwipeListView) findViewById(R.id.listview);
				// The adapter gets the swipe menu width from the list view, a CityDeleteListener
				// bound to this activity, and the shared city list.
				adapter = new CityCardAdapter(this, listView.getMenuWidth(), new CityDeleteListener(this),
						TQZL_SZ_Details_Activity.cities);
				listView.setAdapter(adapter);
			}
		}
	}

	/**
	 * Field initializers run at construction, so this listener exists before onCreate registers it
	 * on the back view and the add button.
	 */
	View.OnClickListener clickListener = new CityManagerClickListener(this);
}
