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
 * Searches cities by name and lists the results. Tapping a city opens Lxj_NRJS_Activity. Shares
 * its layout with the scenic search screen.
 */
public class Lxj_FindCity_Activity extends SwipeBackActivity {

	Context context;

	EditText searchEdit;

	TextView noDataView;

	private ListView cityListView;

	ImageRequester requestHelper;

	HashMap cityMap;

	ArrayList cityList = new ArrayList();

	ExploreCityAdapter cityAdapter;

	Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			// The only message. A null or empty list shows the no-data view in place of the list;
			// otherwise the adapter gets the new results.
			case 8192: {

				if (cityList == null || cityList.size() == 0) {

					noDataView.setVisibility(View.VISIBLE);
					cityListView.setVisibility(View.GONE);
					return;
				}

				noDataView.setVisibility(View.GONE);
				cityListView.setVisibility(View.VISIBLE);

				cityAdapter.updateAdapter(cityList);
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * 按输入的城市名搜索
	 */
	void searchCity() {

		Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null, "玩命加载中...");
		cityList.clear();
		requestHelper = new ImageRequester(context);
		Map map = new HashMap();
		map.put("token", Mtq_Application.deviceId);
		map.put("cityName", searchEdit.getText().toString());
		requestHelper.postRequest(ApiEndpoints.searchCity(), map);
		requestHelper.setRequestTag("TQS_EXPLORE_CITY");
		requestHelper.setListener(new ImageRequester.ImageRequestListener() {

			@Override
			public void onTimeout(String tag) {

				// Every outcome dismisses the loading dialog and posts 8192, so the screen always
				// settles on results or no-data.
				Mtq_Application.hideLoading();
				handler.sendEmptyMessage(8192);
			}

			@Override
			public void onResponse(final String data, String tag) {

				Mtq_Application.hideLoading();
				try {
					// Expects a JSON array of flat objects, and every value is stored as a string.
					// If parsing fails partway, the rows read before the error stay in the list.
					JSONArray array = new JSONArray(data);
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						HashMap dataMap = new HashMap();
						Iterator keys = object.keys();
						while (keys.hasNext()) {
							String key = (String) keys.next();
							dataMap.put(key, object.getString(key));
						}
						cityList.add(dataMap);
					}
				} catch (Exception ex) {

				}
				handler.sendEmptyMessage(8192);
			}

			@Override
			public void onException(Exception e, String tag) {

				Mtq_Application.hideLoading();
				handler.sendEmptyMessage(8192);
			}

			@Override
			public void onNetError(int errorCode, String tag) {

				Mtq_Application.hideLoading();
				handler.sendEmptyMessage(8192);
			}
		});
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

		// The shared layout's history list is not used on this screen.
		findViewById(R.id.list_history).setVisibility(View.GONE);
		findViewById(R.id.Iv_clean).setOnClickListener(clickListener);
		findViewById(R.id.title_back_finish).setOnClickListener(clickListener);
		findViewById(R.id.tv_find).setOnClickListener(clickListener);
		searchEdit = (EditText) findViewById(R.id.edit_cityFind);
		searchEdit.setOnEditorActionListener(editorActionListener);
		cityListView = (ListView) findViewById(R.id.list_city);
		cityListView.setVisibility(View.VISIBLE);
		cityListView.setDividerHeight(0);
		cityAdapter = new ExploreCityAdapter(context, this.cityList);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(itemClickListener);
		noDataView = (TextView) findViewById(R.id.tv_nodata);
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int top = AppUtils.getStatusBarHeight(this);
		// On SDK 19+ the status bar is made translucent, and statusLayout takes its height.
		if (Build.VERSION.SDK_INT >= 19) {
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

		if (cityMap != null) {
			cityMap.clear();
			cityMap = null;
		}

		if (cityList != null) {
			cityList.clear();
			cityList = null;
		}

		System.gc();

		Mtq_Application.pendingList.remove(this);
	}

	/** 城市单点击事件 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView parent, View view, int position,
				long id) {

			// Results use upper-case keys "ID" and "NAME". The ID reaches Lxj_NRJS_Activity
			// through Mtq_Application.Lxj_DQ_ID.
			HashMap dataMap = (HashMap) cityList.get(position);

			if (dataMap == null) {
				return;
			}

			Mtq_Application.Lxj_DQ_ID= "" + dataMap.get("ID");
			Intent intent = new Intent(Lxj_FindCity_Activity.this,
					Lxj_NRJS_Activity.class);
			intent.putExtra("title", (String) dataMap.get("NAME"));
			startActivity(intent);
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
		}
	};

	/** 输入城市搜索事件 */
	TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Only the keyboard's search action starts a search. Returning false lets the default
			// editor handling run as well.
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
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.Iv_clean: {
				break;
			}
			// The find button closes the screen in the same way as back.
			case R.id.tv_find: {
				finish();
				overridePendingTransition(0, R.anim.base_slide_right_out);
				break;
			}
			case R.id.title_back_finish:
				finish();
				overridePendingTransition(0, R.anim.base_slide_right_out);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onPause() {
		super.onPause();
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
