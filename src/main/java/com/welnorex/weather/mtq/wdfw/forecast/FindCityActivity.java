/*
 * Lets the user search for cities and add them to the shared TQZL_SZ_Details_Activity.cities list.
 * The constructor creates a SearchTextWatcher and a SearchItemClickListener bound to the activity.
 * onCreate attaches them to the search EditText and the result ListView, along with listeners for
 * going back and for clearing the search text. The static addCity takes an array of Id then name
 * and rejects null input, an Id already in the list and a full list. Otherwise it appends a new
 * WeatherSummary, and each outcome shows a short toast.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.content.Context;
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
import com.welnorex.weather.model.WeatherSummary;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.umeng.analytics.MobclickAgent;

// 创建城市
public class FindCityActivity extends SwipeBackActivity {
	Context context;
	EditText searchEdit = null;
	ListView cityListView = null;
	private ImageView closeButton = null;
	CityResultAdapter resultAdapter = null;
	private TextWatcher textWatcher;
	private AdapterView.OnItemClickListener itemClickListener;

	private LinearLayout rootLayout;

	/**
	 * The listeners are built here so they already exist when onCreate attaches them.
	 */
	public FindCityActivity() {
		textWatcher = new SearchTextWatcher(this);
		itemClickListener = new SearchItemClickListener(this);
	}

	// 把选中的城市（城市Id、城市名）加入列表，最多9个城市
	static void addCity(FindCityActivity activity, String[] cityInfo) {
		// A null array shows a failure toast and leaves the list unchanged.
		if (cityInfo == null) {
			new MyToast(activity.context, "添加失败", 500);
			return;
		}
		// size <= 8 lets a city in only while fewer than nine are stored: with 8 stored the ninth
		// is added, with 9 the limit toast is shown instead.
		if (TQZL_SZ_Details_Activity.cities.size() <= 8) {
			for (int i = 0; i < TQZL_SZ_Details_Activity.cities.size(); i++) {
				// Duplicates are found by comparing cityInfo[0] with each stored title, and a
				// match returns before anything is added.
				if (cityInfo[0].equals(TQZL_SZ_Details_Activity.cities.get(i).getTitle())) {
					new MyToast(activity.context, "已经添加", 500);
					return;
				}
			}
			WeatherSummary city = new WeatherSummary();
			// The title holds the Id and cityName holds the name; CityManagerActivity later sends
			// the title as cityId.
			city.setTitle(cityInfo[0]);
			city.setCityName(cityInfo[1]);
			TQZL_SZ_Details_Activity.cities.add(city);
			new MyToast(activity.context, "添加" + cityInfo[1], 500);
			return;
		}
		new MyToast(activity.context, "最多添加9个城市", 500);
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		setContentView(R.layout.find_city_layout);
		context = this;
		rootLayout = (LinearLayout) findViewById(R.id.rootView);
		rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		// Registered here and removed in onDestroy, matching the other screens in this package.
		Mtq_Application.pendingList.add(this);
		findViewById(R.id.backView1).setOnClickListener(new FindCityClickListener(this));
		// 删除搜索文本按钮
		closeButton = ((ImageView) findViewById(R.id.closeView1));
		this.closeButton.setOnClickListener(new ClearSearchTextListener(this));
		cityListView = (ListView) findViewById(R.id.cityListView);
		cityListView.setOnItemClickListener(itemClickListener);
		searchEdit = (EditText) findViewById(R.id.editCityView1);
		searchEdit.addTextChangedListener(textWatcher);

		/** 4.4及以上设置透明状态栏，并把statusLayout的高度设为状态栏高度 **/
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = AppUtils.getStatusBarHeight(context);
		// On API 19 and up the status bar turns translucent and statusLayout takes its height.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
			((RelativeLayout) findViewById(R.id.statusLayout)).setLayoutParams(params);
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
		MobclickAgent.onPageEnd("FindCityForTQZLActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("FindCityForTQZLActivity");
	}
}
