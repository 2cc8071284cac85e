/*
 * Shows push-history records for the serviceId passed in the intent, in a swipe list that supports
 * deleting one record or clearing all of them. onCreate builds the views and calls loadHistory,
 * which posts a tagged request whose reply goes to HistoryListResponseListener. deleteHistory
 * posts a delete whose reply is handled by HistoryDeleteResponseListener. Both show a loading
 * dialog, and onDestroy cancels both tags. Refresh, clicks and messages are routed through helper
 * classes that receive this activity and share historyList, selectedIndex, deleteAll and loading.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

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
import com.welnorex.weather.adapter.HistoryListAdapter;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.view.ClearCachePopupWindow;
import com.welnorex.weather.view.TqzlHistoryRefreshListener;
import com.welnorex.weather.view.tqzl_history_RefreshableView;
import com.welnorex.weather.view.wdfwSwipeListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TQZL_History_List_Activity extends SwipeBackActivity implements TqzlHistoryRefreshListener {
	/**
	 * Consecutive what codes for the handler; of these, this class itself sends only MSG_REFRESH.
	 */
	private final int MSG_REFRESH = 12288;
	private final int MSG_DELETE = 12289;
	private final int MSG_CHECK = 12290;
	private final int MSG_UPDATE = 12291;
	private final int MSG_SHOW = 12292;
	private final int MSG_HIDE = 12293;

	private final int MSG_TIMEOUT = 12294;
	private final int MSG_ERROR = 12295;
	private final int MSG_DONE = 12296;
	RelativeLayout rootLayout;
	private String title = "";
	private final int zeroValue = 0;
	Context context;
	wdfwSwipeListView listView;
	ClearCachePopupWindow clearCachePopup;
	HistoryListAdapter historyAdapter = null;
	/**
	 * Record list shared with the adapter; each entry is a HashMap whose id value is sent as
	 * pushId on delete. It stays the same instance, so showHistoryList only needs to notify the
	 * adapter.
	 */
	List historyList = new ArrayList();
	/**
	 * Set true by onRefresh; within this class it is cleared only through resetLoading.
	 */
	boolean loading = false;
	/**
	 * Index into historyList of the record to delete; it must be in range whenever deleteAll is
	 * false.
	 */
	int selectedIndex = 0;
	tqzl_history_RefreshableView refreshView;
	private ScrollView scrollView;
	View contentLayout;
	TextView clearButton;
	/**
	 * When true, deleteHistory leaves out pushId, so the request covers the whole history for the
	 * serviceId.
	 */
	boolean deleteAll = false;
	private TextView reloadTextView;
	TextView tipsTextView;
	private ImageRequester loadRequester;
	ImageRequester deleteRequester;

	/**
	 * Requests page 1 with defaultNum 500 for the intent's serviceId. The TQZL_HISTORY tag lets
	 * onDestroy cancel it, and each call builds a new requester that replaces loadRequester.
	 */
	final void loadHistory() {
		Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null, "加载中");
		loadRequester = new ImageRequester(context);
		Map<String, String> postRequestParamsMap = new HashMap<String, String>();
		postRequestParamsMap.put("token", Mtq_Application.deviceId);
		String TAG = "serviceId:" + getIntent().getStringExtra("serviceId");
		Mtq_Application.syncPoint();
		postRequestParamsMap.put("serviceId", getIntent().getStringExtra("serviceId"));
		postRequestParamsMap.put("pageNum", "1");
		postRequestParamsMap.put("defaultNum", "500");
		loadRequester.postRequest(ApiEndpoints.weatherHelperLog(), postRequestParamsMap);
		loadRequester.setRequestTag("TQZL_HISTORY");
		loadRequester.setListener(new HistoryListResponseListener(this));
	}

	// 删除选中的记录；deleteAll 为 true 时不带 pushId，清空全部
	static void deleteHistory(TQZL_History_List_Activity activity) {
		Mtq_Application.showLoading(activity.context, (DialogInterface.OnKeyListener) null, "删除中");
		activity.deleteRequester = new ImageRequester(activity.context);
		Map<String, String> postRequestParamsMap = new HashMap<String, String>();
		postRequestParamsMap.put("token", Mtq_Application.deviceId);
		postRequestParamsMap.put("serviceId", activity.getIntent().getStringExtra("serviceId"));
		// Only single deletes read historyList, so selectedIndex must point at an existing record
		// with an id value.
		if (!activity.deleteAll) {
			postRequestParamsMap.put("pushId",
					((HashMap) activity.historyList.get(activity.selectedIndex)).get("id").toString());
		}
		activity.deleteRequester.postRequest(ApiEndpoints.weatherHelperDelLog(), postRequestParamsMap);
		activity.deleteRequester.setRequestTag("TQZL_DELETE_HISTORY");
		activity.deleteRequester.setListener(new HistoryDeleteResponseListener(activity));
	}

	/**
	 * Clears the refresh flag and always returns false.
	 */
	static boolean resetLoading(TQZL_History_List_Activity activity) {
		activity.loading = false;
		return false;
	}

	static void showHistoryList(TQZL_History_List_Activity activity) {
		// The adapter is created once, with the swipe menu width and a SwipeDeleteCallback. Later
		// calls only notify it, because historyList is changed in place. The loading dialog is
		// dismissed in both cases.
		if (activity.historyAdapter != null) {
			activity.historyAdapter.notifyDataSetChanged();
		} else {
			activity.historyAdapter = new HistoryListAdapter(activity, activity.listView.getRightMenuWidth(),
					new SwipeDeleteCallback(activity), activity.historyList);
			activity.listView.setAdapter(activity.historyAdapter);
		}
		Mtq_Application.dismissLoading();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tqzl_history_list_layout);
		this.context = this;
		rootLayout = (RelativeLayout) findViewById(R.id.rootView);
		rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		Mtq_Application.pendingList.add(this);
		refreshView = (tqzl_history_RefreshableView) findViewById(R.id.refresh_root);
		refreshView.setOnRefreshListener(this);
		// The refresh view and the content start hidden, and the clear button invisible; nothing
		// in this class shows them again.
		refreshView.setVisibility(View.GONE);
		scrollView = (ScrollView) findViewById(R.id.tqzlHistoryScrollview);
		contentLayout = findViewById(R.id.content_layout);
		contentLayout.setVisibility(View.GONE);
		reloadTextView = (TextView) findViewById(R.id.reloadView);
		reloadTextView.setOnClickListener(clickListener);
		tipsTextView = (TextView) findViewById(R.id.tipsTextView);
		listView = (wdfwSwipeListView) findViewById(R.id.listview);
		listView.setParentScrollView(scrollView);
		// The title is the intent's title plus a suffix; a missing extra turns into the text null
		// followed by the suffix.
		title = getIntent().getStringExtra("title") + "记录";
		String TAG = "onNotificationClicked4--" + getIntent().getStringExtra("title");
		Mtq_Application.syncPoint();
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText(title);
		findViewById(R.id.title_back_finish).setOnClickListener(clickListener);
		ImageView image_btn = (ImageView) findViewById(R.id.image_btn);
		image_btn.setVisibility(View.INVISIBLE);
		clearButton = (TextView) findViewById(R.id.tv_btn);
		clearButton.setVisibility(View.INVISIBLE);
		clearButton.setText("清空");
		clearButton.setOnClickListener(clickListener);
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = AppUtils.getStatusBarHeight(context);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout statusLayout = (RelativeLayout) findViewById(R.id.statusLayout);
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
			statusLayout.setLayoutParams(linearParams);
		}
		// Screen height minus 50dp of header and the status bar. Example: 1920 px, with 50dp at
		// density 3 being 150 px and a 75 px status bar, gives 1695.
		listView.setMaxWidth(Mtq_Application.screenHeight - (int) AppUtils.dipToPx(context, 50.0F) - statusBarHeight);
		loadHistory();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels using the same tags set in loadHistory and deleteHistory; a requester that was
		// never created is skipped.
		if (loadRequester != null)
			loadRequester.cancelRequests("TQZL_HISTORY");
		if (deleteRequester != null)
			deleteRequester.cancelRequests("TQZL_DELETE_HISTORY");
		Mtq_Application.pendingList.remove(this);
	}

	@Override
	public final void onRefresh() {
		// The refresh work runs later on the handler, not in this callback; loading stays true
		// until resetLoading is called.
		loading = true;
		Message message = new Message();
		message.what = MSG_REFRESH;
		handler.sendMessage(message);
	}

	private View.OnClickListener clickListener = new HistoryListClickListener(this);

	View.OnClickListener deleteClickListener = new HistoryClearClickListener(this);

	Handler handler = new HistoryListHandler(this);

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("TQZL_History_List_Activity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("TQZL_History_List_Activity");
	}
}
