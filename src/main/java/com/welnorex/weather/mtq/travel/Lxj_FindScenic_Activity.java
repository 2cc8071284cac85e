/*
 * historyListView shows rows read from the history table and scenicListView shows scenicList;
 * onCreate shows history when it has rows and the scenic list otherwise. onCreate also posts the
 * current latitude and longitude under tag GET_TUIJIAN with ScenicRecommendCallback, and
 * searchScenic posts the typed name under TQS_EXPLORE_SCENIC with ScenicHotCityCallback.
 * submitScenic posts a chosen spot under GET_SUBMIT, and the static saveHistory writes a spot into
 * the history table. All three requests go through the one requestHelper field, and onDestroy
 * cancels every tag.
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
import com.welnorex.weather.adapter.HistoryAdapter;
import com.welnorex.weather.adapter.ScenicListAdapter2;
import com.welnorex.weather.database.DbTableUtils;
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
 * Scenic search screen. On open it shows saved history (if any) and requests recommended scenic
 * spots near the current position. A search replaces both with the results. A tap saves the spot
 * to history, reports it, and opens Lxj_LD_Activity at the spot.
 */
public class Lxj_FindScenic_Activity extends SwipeBackActivity {

	/**
	 * Set to this in onCreate and used for the loading dialog and ImageRequester.
	 */
	Context context;

	EditText searchEdit;

	TextView noDataView;
	TextView historyTitle;
	TextView recommendTitle;
	TextView lineView;

	/**
	 * historyListView and scenicListView share one click listener; only one of them is visible
	 * after onCreate.
	 */
	ListView historyListView;
	ListView scenicListView;
	/**
	 * Footer with the clear-history button, inflated only when history has rows.
	 */
	LinearLayout historyFooter;

	ImageRequester requestHelper;

	HashMap cityMap;

	/**
	 * Filled from the history table in onCreate.
	 */
	ArrayList historyList = new ArrayList();
	ArrayList scenicList = new ArrayList();
	/**
	 * Cleared just before the recommendation request is posted.
	 */
	ArrayList recommendList = new ArrayList();
	ScenicListAdapter2 scenicAdapter;
	HistoryAdapter historyAdapter;

	Handler handler = new ScenicMessageHandler(this);

	/**
	 * 提交选中的景点
	 */
	void submitScenic(String scenicId, String scenicName) {

		// Created on first use and shared with the search and recommendation requests.
		if (requestHelper == null)
			requestHelper = new ImageRequester(context);
		HashMap map = new HashMap();
		map.put("scenicId", scenicId);
		map.put("token", Mtq_Application.deviceId);
		map.put("scenicName", scenicName);
		requestHelper.postRequest(ApiEndpoints.scenicRecord(), map);
		// Turns off the helper's toast for this submission.
		requestHelper.disableToast();
		requestHelper.setRequestTag("GET_SUBMIT");
		requestHelper.setListener(new ScenicRequestCallback(this));
	}

	/**
	 * 景点不在历史记录中时写入历史表
	 */
	static void saveHistory(HashMap map) {
		// Inserts only when no row with the same id exists, so a spot is stored once; a missing
		// key makes toString throw, and that or a database error skips the insert silently.
		try {
			if (DbTableUtils.queryFirstRow(Mtq_Application.mainDatabase, Mtq_Application.historyTable,
					"id", map.get("id").toString()) == null) {
				// The values are positional in this order: name, id, upName, upId, longitude,
				// latitude, level, haveVideo, scenicLevel.
				String[] values = {map.get("name").toString(), map.get("id").toString(),
						map.get("upName").toString(), map.get("upId").toString(),
						map.get("longitude").toString(), map.get("latitude").toString(),
						map.get("level").toString(), map.get("haveVideo").toString(),
						map.get("scenicLevel").toString()};
				DbTableUtils.insertRow(Mtq_Application.mainDatabase, Mtq_Application.historyTable, values);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 按输入的景点名搜索
	 */
	void searchScenic() {

		Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null, "玩命加载中...");
		// Clears the previous results before the new search.
		scenicList.clear();
		if (requestHelper == null)
			requestHelper = new ImageRequester(context);
		Map map = new HashMap();
		map.put("token", Mtq_Application.deviceId);
		// The typed text is sent as is, including an empty string.
		map.put("scenicName", searchEdit.getText().toString());
		requestHelper.postRequest(ApiEndpoints.queryByScenicName(), map);
		requestHelper.setRequestTag("TQS_EXPLORE_SCENIC");
		requestHelper.setListener(new ScenicHotCityCallback(this));
	}

	/** 景点单点击事件 */
	AdapterView.OnItemClickListener itemClickListener = new ScenicItemClickListener(this);

	/** 输入景点搜索事件 */
	TextView.OnEditorActionListener editorActionListener = new ScenicEditorActionListener(this);
	
	/**
	 * 点击事件
	 */
	View.OnClickListener clickListener = new ScenicClickListener(this);

	/** 输入景点匹配事件 */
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ljx_find_activity);
		Mtq_Application.pendingList.add(this);
		context = this;
		View rootView = findViewById(R.id.rootView);
		rootView.setBackgroundDrawable(new BitmapDrawable(
				Mtq_Application.maskBitmap));

		historyTitle = (TextView) findViewById(R.id.tv_history);
		noDataView = (TextView) findViewById(R.id.tv_nodata);
		recommendTitle = (TextView) findViewById(R.id.tv_tuijian);
		lineView = (TextView) findViewById(R.id.tv_line);
		historyListView = (ListView) findViewById(R.id.list_history);

		findViewById(R.id.Iv_clean).setOnClickListener(clickListener);
		findViewById(R.id.title_back_finish).setOnClickListener(clickListener);
		findViewById(R.id.tv_find).setOnClickListener(clickListener);
		searchEdit = (EditText) findViewById(R.id.edit_cityFind);
		searchEdit.setHint("想去的景点");
		searchEdit.setOnEditorActionListener(editorActionListener);
		scenicListView = (ListView) findViewById(R.id.list_city);
		scenicAdapter = new ScenicListAdapter2(context, scenicList);
		scenicListView.setAdapter(scenicAdapter);
		scenicListView.setOnItemClickListener(itemClickListener);
		historyListView.setOnItemClickListener(itemClickListener);

		// Loads every saved history row into the list the HistoryAdapter will wrap.
		historyList.addAll(DbTableUtils.queryAllList(
				Mtq_Application.mainDatabase, Mtq_Application.historyTable));
		// With history: history list, its title, divider and footer show and the scenic list
		// hides; without history only the scenic list shows.
		if (historyList != null && historyList.size() > 0) {
			historyFooter = (LinearLayout) getLayoutInflater().inflate(
					R.layout.scenic_history_footerview, null);
			historyAdapter = new HistoryAdapter(context, historyList);
			// The footer's clean-history button shares clickListener with the title views.
			historyFooter.findViewById(R.id.tv_clean_history).setOnClickListener(clickListener);
			historyListView.setAdapter(historyAdapter);
			historyTitle.setVisibility(View.VISIBLE);
			scenicListView.setVisibility(View.GONE);
			historyListView.setVisibility(View.VISIBLE);
			lineView.setVisibility(View.VISIBLE);
			historyListView.addFooterView(historyFooter);
		} else {
			lineView.setVisibility(View.GONE);
			historyTitle.setVisibility(View.GONE);
			scenicListView.setVisibility(View.VISIBLE);
			historyListView.setVisibility(View.GONE);
			try {
				// historyFooter is not inflated on this branch; the catch ignores any exception
				// from removing it.
				historyListView.removeFooterView(historyFooter);
			} catch (Exception e) {
			}
		}
		// 根据系统版本进行flag的设置
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int top = AppUtils.getStatusBarHeight(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow()
					.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout view = (RelativeLayout) findViewById(R.id.statusLayout);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					top);
			view.setLayoutParams(param);
		}
		// The loading dialog covers the recommendation request that follows.
		Mtq_Application.showLoading(context,
				(DialogInterface.OnKeyListener) null, "玩命加载中...");
		recommendList.clear();
		if (requestHelper == null)
			requestHelper = new ImageRequester(context);

		Map map = new HashMap();
		map.put("token", Mtq_Application.deviceId);		
		// The position is sent as strings built by concatenating with "".
		map.put("latitude", "" + Mtq_Application.mapConfig.getLatitude());
		map.put("longitude", ""+Mtq_Application.mapConfig.getLongitude());
		requestHelper.postRequest(ApiEndpoints.get5AScenicByPosition(), map);
		requestHelper.setRequestTag("GET_TUIJIAN");
		requestHelper.setListener(new ScenicRecommendCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels all three tags this screen uses before dropping the helper.
		if (requestHelper != null) {
			requestHelper.cancelRequests("TQS_EXPLORE_SCENIC");
			requestHelper.cancelRequests("GET_TUIJIAN");
			requestHelper.cancelRequests("GET_SUBMIT");
			requestHelper = null;
		}
		if (historyList != null) {
			historyList.clear();
			historyList = null;
		}
		if (cityMap != null) {
			cityMap.clear();
			cityMap = null;
		}
		// scenicList and recommendList are non-null by construction, so they are cleared without a
		// check.
		scenicList.clear();
		scenicList = null;
		recommendList.clear();
		recommendList = null;
		scenicAdapter = null;
		historyAdapter = null;
		// Pairs with the pendingList.add in onCreate.
		Mtq_Application.pendingList.remove(this);
		System.gc();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Analytics page end here pairs with the page start in onResume.
		MobclickAgent.onPageEnd("Lxj_FindScenic_Activity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("Lxj_FindScenic_Activity");
	}
}
