/*
 * Screen that lists the history records of one service, with pull-to-refresh, single-row delete
 * and clear-all. onCreate takes the title from the launching Intent, hides the content and refresh
 * areas, then calls loadHistory, which reads the service id from the Intent. Replies arrive in
 * callback objects, and state changes travel as message codes through HistoryHandler. Static
 * helpers take the activity as an argument: deleteHistory posts a delete, showHistoryList fills or
 * refreshes the list, and stopRefreshing clears the refresh flag. onDestroy cancels both requests
 * by their fixed tags.
 */
package com.welnorex.weather.mtq.wdfw.qqfw;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.TqzlHistoryAdapter;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.view.ClearCachePopupWindow;
import com.welnorex.weather.view.QqfwHistoryRefreshListener;
import com.welnorex.weather.view.qqfw_history_RefreshableView;
import com.welnorex.weather.view.wdfwSwipeListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QQFW_History_List_Activity extends SwipeBackActivity implements QqfwHistoryRefreshListener{

	/**
	 * Message codes from 0x3000 to 0x3008, shared with HistoryHandler; within this class, only
	 * onRefresh posts one (msgRefresh).
	 */
	private final int msgRefresh = 0x3000;// 开始刷新
	private final int msgShowData = 0x3001;
	private final int msgShowNoData = 0x3002;
	private final int msgShowError = 0x3003;
	private final int msgDelete = 0x3004;
	private final int msgDeleteDone = 0x3005;
	private final int msgClear = 0x3006;
	private final int msgClearDone = 0x3007;
	private final int msgEmpty = 0x3008;

	private String pageTitle = "";
	private final int startIndex = 0;

	Context context;
	RelativeLayout rootLayout;

	TqzlHistoryAdapter adapter = null;
	/**
	 * Rows are HashMaps. deleteHistory reads the "id" of the entry at selectedIndex, and
	 * showHistoryList passes this same list object to the adapter.
	 */
	List dataList = new ArrayList();

	wdfwSwipeListView listView;
	ClearCachePopupWindow contentHelper;
	boolean refreshing = false;
	qqfw_history_RefreshableView refreshView;
	private ScrollView scrollView;
	View contentLayout;
	TextView clearButton;
	private TextView reloadButton;
	TextView tipsView;
	private ImageRequester requestHelper;
	ImageRequester deleteRequest;
	/**
	 * selectedIndex and clearAll decide what deleteHistory sends. With clearAll false, the row at
	 * selectedIndex is named by its pushId; with clearAll true, only token and serviceId go out.
	 */
	int selectedIndex = 0;
	boolean clearAll = false;
	String serviceTitle = "";

	private View.OnClickListener clickListener = new HistoryClickListener(this);
	View.OnClickListener deleteListener = new HistoryClearClickListener(this);

	Handler handler = new HistoryHandler(this);
	
	/**
	 * 加载历史数据
	 */
	final void loadHistory() {
		// Uses the context field, so it must run after onCreate has assigned it, as happens at the
		// end of onCreate.
		Mtq_Application.showLoading(context,
				(DialogInterface.OnKeyListener) null, "加载中");
		requestHelper = new ImageRequester(context);
		HashMap map = new HashMap();
		map.put("token", Mtq_Application.deviceId);
		String showString_4 = "serviceId"+":"+getIntent().getStringExtra("serviceId");
		Mtq_Application.syncPoint();
		map.put("serviceId", getIntent().getStringExtra("serviceId"));
		// This method always asks for page "1" with defaultNum "500".
		map.put("pageNum", "1");
		map.put("defaultNum", "500");
		requestHelper.postRequest(ApiEndpoints.familyServiceLog(),map);
		// The tag "QQFW_HISTORY" must match the one onDestroy cancels.
		requestHelper.setRequestTag("QQFW_HISTORY");
		requestHelper.setListener(new HistoryDataCallback(this));
	}

	/**
	 * 删除记录，非清空时只删除选中的一条
	 */
	static void deleteHistory(QQFW_History_List_Activity activity) {
		Mtq_Application.showLoading(activity.context,
				(DialogInterface.OnKeyListener) null, "删除中");
		activity.deleteRequest = new ImageRequester(activity.context);
		HashMap map = new HashMap();
		map.put("token", Mtq_Application.deviceId);
		map.put("serviceId", activity.getIntent().getStringExtra("serviceId"));
		// The selected row must exist and hold a non-null "id". Otherwise the get or toString call
		// throws before the request is posted.
		if (!activity.clearAll) {
			map.put("pushId", ((HashMap) activity.dataList
					.get(activity.selectedIndex)).get("id").toString());
		}
		activity.deleteRequest.postRequest(ApiEndpoints.familyServiceLogDel(), map);
		activity.deleteRequest.setRequestTag("QQFW_DELETE_HISTORY");
		// The reply goes to HistoryRefreshCallback under the tag "QQFW_DELETE_HISTORY", which
		// onDestroy cancels.
		activity.deleteRequest.setListener(new HistoryRefreshCallback(activity));
	}

	/**
	 * Clears the refreshing flag; the result is always false.
	 */
	static boolean stopRefreshing(QQFW_History_List_Activity activity) {
		activity.refreshing = false;
		return false;
	}

	/**
	 * 刷新列表，首次时创建适配器
	 */
	static void showHistoryList(QQFW_History_List_Activity activity) {
		// The adapter is created on the first call only, with the list's right menu width, a
		// HistoryDeleteCallback and dataList. Every later call reuses it and only calls
		// notifyDataSetChanged.
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.adapter = new TqzlHistoryAdapter(activity,
					activity.listView.getRightMenuWidth(),
					new HistoryDeleteCallback(activity), activity.dataList);
			activity.listView.setAdapter(activity.adapter);
		}
	}

	@Override
	public final void onRefresh() {
		// The flag is set before the message is posted, so it is already true when HistoryHandler
		// receives msgRefresh.
		refreshing = true;
		Message msg = new Message();
		msg.what = msgRefresh;
		handler.sendMessage(msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qqfw_history_list_layout);
		context = QQFW_History_List_Activity.this;
		rootLayout = (RelativeLayout) findViewById(R.id.rootView);
		// 设置背景图片
		rootLayout.setBackgroundDrawable(new BitmapDrawable(
				Mtq_Application.maskBitmap));
		Mtq_Application.pendingList.add(QQFW_History_List_Activity.this);
		refreshView = (qqfw_history_RefreshableView) findViewById(R.id.refresh_root);
		refreshView.setRefreshListener(this);
		// Three parts start hidden: the refresh area and the content are GONE, and the clear
		// button is INVISIBLE.
		refreshView.setVisibility(View.GONE);
		scrollView = (ScrollView) findViewById(R.id.qqfwHistoryScrollview);
		contentLayout = findViewById(R.id.content_layout);
		contentLayout.setVisibility(View.GONE);
		reloadButton = (TextView) findViewById(R.id.reloadView);
		reloadButton.setOnClickListener(clickListener);
		tipsView = (TextView) findViewById(R.id.tipsTextView);
		listView = (wdfwSwipeListView) findViewById(R.id.listview);
		listView.setParentScrollView(scrollView);
		serviceTitle = getIntent().getStringExtra("title");
		// The title extra becomes the page heading with 记录 appended; for example, a title of 天气
		// shows 天气记录.
		pageTitle = getIntent().getStringExtra("title") + "记录";
		((TextView) findViewById(R.id.tv_title_text)).setText(pageTitle);
		findViewById(R.id.title_back_finish).setOnClickListener(clickListener);
		((ImageView) findViewById(R.id.image_btn)).setVisibility(View.INVISIBLE);
		clearButton = (TextView) findViewById(R.id.tv_btn);
		clearButton.setVisibility(View.INVISIBLE);
		clearButton.setText("清空");
		clearButton.setOnClickListener(clickListener);
		/** 获取可视状态码高度 */
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int statusBarHeight = AppUtils.getStatusBarHeight(context);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow()
					.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout statusLayout = (RelativeLayout) findViewById(R.id.statusLayout);
			statusLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
		}
		// Screen height less 50dp and less the status bar. For example, a dipToPx result of 150
		// and a 75 px status bar give 1920 - 150 - 75 = 1695, and that value is passed to the
		// list's setMaxWidth.
		int scrollTop = Mtq_Application.screenHeight
				- (int) AppUtils.dipToPx(context, 50.0F) - statusBarHeight;
		listView.setMaxWidth(scrollTop);
		loadHistory();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each request is cancelled only if it was created, since deleteRequest stays null until a
		// delete runs.
		if (requestHelper != null)
			requestHelper.cancelRequests("QQFW_HISTORY");
		if (deleteRequest != null)
			deleteRequest.cancelRequests("QQFW_DELETE_HISTORY");
		Mtq_Application.pendingList.remove(QQFW_History_List_Activity.this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("QQFW_History_List_Activity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("QQFW_History_List_Activity");
	}

}
