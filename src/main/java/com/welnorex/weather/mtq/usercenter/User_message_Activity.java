/*
 * Site-message screen. On creation it posts the device token to the system-info endpoint under the
 * tag SYSINFO, with the list and empty views hidden, and MessageRequestListener receives the
 * reply. Clicks go to MessageClickListener and messages to MessageHandler, both built at
 * construction with this activity. The requester is created on first use, reused by later
 * requestData calls, and its SYSINFO requests are cancelled in onDestroy.
 */
package com.welnorex.weather.mtq.usercenter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.TradeHistoryAdapter;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 站内消息
 */
public class User_message_Activity extends SwipeBackActivity {

	// 历史交易Adapter
	TradeHistoryAdapter						adapter;
	/**
	 * Raw list that starts empty in onCreate; nothing in this class adds to it.
	 */
	List									messages;
	ListView								listView;
	// 空视图
	View									emptyView;
	// 无法连接
	private TextView						reloadView;
	TextView								tipsView;

	private final int						typeRequestCode			= 12290;
	private final int						typeRequestCodeExtra	= 12291;
	private final int						typeRequestCodeOther	= 12292;
	private com.welnorex.weather.net.ImageRequester	requester;
	private final String					title					= "站内消息";
	private final String					emptyText				= "";
	private final int						pageFlags				= 0;

	Context									context;
	private LinearLayout					rootView;

	Handler									handler					= new MessageHandler(this);

	/**
	 * Shows the loading dialog before every post. The caller's tag is what cancellation matches,
	 * and onDestroy cancels only SYSINFO.
	 */
	final void requestData(String url, HashMap params, String tag)
	{
		Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null, "玩命记载中...");
		if (requester == null) {
			requester = new ImageRequester(context);
		}
		requester.postRequest(url, params);
		requester.setRequestTag(tag);
		requester.setListener(new MessageRequestListener(this));
	}

	/**
	 * Holds only the device id under token. A new map is built on each call, so one caller's
	 * additions never reach another request.
	 */
	static HashMap buildTokenParams()
	{
		HashMap param = new HashMap();
		param.put("token", Mtq_Application.deviceId);
		return param;
	}

	View.OnClickListener	clickListener	= new MessageClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_tradehistory_activity);

		context = this;

		Mtq_Application.pendingList.add(this);
		// 背景
		rootView = (LinearLayout) findViewById(R.id.rootView);
		rootView.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		// 设置标题
		TextView tv = (TextView) findViewById(R.id.tv_title_text);
		tv.setText(title);
		// 返回
		findViewById(R.id.title_back_finish).setOnClickListener(clickListener);
		// 上一页
		ImageView imageButton = (ImageView) findViewById(R.id.image_btn);
		imageButton.setOnClickListener(clickListener);

		// 其他信息
		TextView rightButton = (TextView) findViewById(R.id.tv_btn);
		// The right-hand button is visible and clickable but has empty text.
		rightButton.setText("");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(clickListener);

		imageButton.setVisibility(View.INVISIBLE);

		Rect localRect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
		int statusBarHeight = 0;
		statusBarHeight = AppUtils.getStatusBarHeight(this);
		// 设置顶部着色栏
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout statusLayout = (RelativeLayout) findViewById(R.id.statusLayout);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
			statusLayout.setLayoutParams(layoutParams);
		}

		// The list and the empty view both start GONE, and nothing in this class shows them again.
		messages = new ArrayList();
		listView = (ListView) findViewById(R.id.list_history);
		listView.setVisibility(View.GONE);
		emptyView = findViewById(R.id.content_layout);
		emptyView.setVisibility(View.GONE);

		// 显示无法获取
		reloadView = (TextView) findViewById(R.id.reloadView);
		reloadView.setOnClickListener(clickListener);
		tipsView = (TextView) findViewById(R.id.tipsTextView);

		// 请求站内消息
		requestData(ApiEndpoints.querySysInfoData(), buildTokenParams(), "SYSINFO");
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (requester != null) {
			// Only SYSINFO requests are cancelled, so a request sent with another tag through
			// requestData is not stopped here.
			requester.cancelRequests("SYSINFO");
			requester = null;
		}
		Mtq_Application.pendingList.remove(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("User_message_Activity");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("User_message_Activity");
	}
}
