/*
 * searchCity clears cityList, shows the loading dialog and posts the typed name with the device
 * token, registering CityHotSearchCallback as listener under tag TQS_EXPLORE_CITY. onCreate builds
 * ExploreCityAdapter once over cityList and wires the search, clean and back views to
 * CityClickListener and the keyboard action to CityEditorActionListener. onDestroy cancels the
 * request tag and releases cityMap and cityList.
 */
package com.welnorex.weather.mtq.travel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.ExploreCityAdapter;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Searches cities by name and lists the results. Tapping a city hands it to TravelHomeFragment. Shares
 * its layout with the scenic search screen.
 */
public class Lxj_FindCity_Activity extends SwipeBackActivity {

	/**
	 * Set to this in onCreate and used for the loading dialog and each ImageRequester.
	 */
	Context context;

	EditText searchEdit;

	TextView noDataView;

	private ListView cityListView;

	ImageRequester requestHelper;

	HashMap cityMap;

	ArrayList cityList = new ArrayList();

	ExploreCityAdapter cityAdapter;

	/**
	 * Handler backed by FindCityHandler for messages tied to this activity.
	 */
	Handler handler = new FindCityHandler(this);

	/**
	 * 按输入的城市名搜索
	 */
	void searchCity() {

		// The loading dialog appears before the request is posted.
		Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null, "玩命加载中...");
		// Old results are cleared so a new search does not append to the last one.
		cityList.clear();
		// A new helper on every search replaces the previous one; onDestroy cancels the tag only
		// on the latest.
		requestHelper = new ImageRequester(context);
		Map map = new HashMap();
		map.put("token", Mtq_Application.deviceId);
		// The raw text goes to the server as typed, including an empty string.
		map.put("cityName", searchEdit.getText().toString());
		requestHelper.postRequest(ApiEndpoints.queryByCityName(), map);
		requestHelper.setRequestTag("TQS_EXPLORE_CITY");
		requestHelper.setListener(new CityHotSearchCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ljx_find_activity);

		Mtq_Application.pendingList.add(this);

		context = this;
		View rootView = findViewById(R.id.rootView);
		rootView.setBackgroundDrawable(new BitmapDrawable(
				Mtq_Application.maskBitmap));

		// The layout is shared with the scenic search screen; this screen hides its history list
		// and uses only list_city.
		findViewById(R.id.list_history).setVisibility(View.GONE);
		findViewById(R.id.Iv_clean).setOnClickListener(clickListener);
		findViewById(R.id.title_back_finish).setOnClickListener(clickListener);
		findViewById(R.id.tv_find).setOnClickListener(clickListener);
		searchEdit = (EditText) findViewById(R.id.edit_cityFind);
		searchEdit.setOnEditorActionListener(new CityEditorActionListener(this));
		cityListView = (ListView) findViewById(R.id.list_city);
		cityListView.setVisibility(View.VISIBLE);
		// Rows are drawn without dividers.
		cityListView.setDividerHeight(0);
		cityAdapter = new ExploreCityAdapter(context, this.cityList);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(itemClickListener);
		noDataView = (TextView) findViewById(R.id.tv_nodata);
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int top = AppUtils.getStatusBarHeight(this);
		// On KitKat and later the status bar is translucent and statusLayout takes its height so
		// the title stays below it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow()
					.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout view = (RelativeLayout) findViewById(R.id.statusLayout);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					top);
			view.setLayoutParams(param);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (requestHelper != null) {
			requestHelper.cancelRequests("TQS_EXPLORE_CITY");
			requestHelper = null;
		}

		// Releases the maps and list after cancelling the request.
		if (cityMap != null) {
			cityMap.clear();
			cityMap = null;
		}

		if (cityList != null) {
			cityList.clear();
			cityList = null;
		}

		// Only a hint to the runtime to collect garbage; it need not run at once.
		System.gc();

		// Pairs with the pendingList.add in onCreate.
		Mtq_Application.pendingList.remove(this);
	}

	/** 城市单点击事件 */
	AdapterView.OnItemClickListener itemClickListener = new CityItemClickListener(this);

	/** 输入城市搜索事件 */
	TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Only the keyboard's search action acts: it hides the keyboard and runs searchCity;
			// returning false leaves the event to default handling as well.
			switch (actionId) {
			case EditorInfo.IME_ACTION_SEARCH:
				InputMethodManager imm = (InputMethodManager) v.getContext()
						.getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
				searchCity();
				break;
			}
			return false;
		}

	};

	/** 输入城市匹配事件 */
	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	};

	/** 点击事件 */
	View.OnClickListener clickListener = new CityClickListener(this);
	
	@Override
	protected void onPause() {
		super.onPause();
		// Analytics page end here pairs with the page start in onResume.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("Lxj_FindCity_Activity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("Lxj_FindCity_Activity");
	}
}
