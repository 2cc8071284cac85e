/*
 * Shows the policy records the server returns for status 2 in a swipeable list inside a
 * pull-to-refresh scroll view, and lets the user delete one through a centered popup. onCreate
 * builds the views, hands notesList to NotesAdapter and calls loadNotes. A pull runs onRefresh,
 * which empties the list and loads again. loadNotes and deletePolicy share one lazily created
 * ImageRequester and show a loading dialog before posting; each sets its own request tag and a new
 * response handler bound to this activity. The activity stays in Mtq_Application.pendingList from
 * onCreate to onDestroy.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.NotesAdapter;
import com.welnorex.weather.adapter.PositionClickListener;
import com.welnorex.weather.model.PolicyInfo;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.view.MessagePopupWindow;
import com.welnorex.weather.view.pulltorefresh.PullRefreshListener;
import com.welnorex.weather.view.pulltorefresh.PullToRefreshBase;
import com.welnorex.weather.view.pulltorefresh.PullToRefreshScrollView;
import com.welnorex.weather.view.wdxcSwipeListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TQBX_Notes_Activity extends SwipeBackActivity implements
		OnClickListener, PullRefreshListener {
	Context context;
	RelativeLayout rootLayout;
	private TextView rightButton;

	private TextView reloadView;
	View contentLayout;
	TextView tipsTextView;
	PullToRefreshScrollView scrollView;
	private wdxcSwipeListView listView;
	NotesAdapter adapter;

	/**
	 * Raw list whose elements deletePolicy casts to PolicyInfo; the same object is passed to
	 * NotesAdapter in onCreate and emptied by onRefresh.
	 */
	ArrayList notesList = new ArrayList();

	/**
	 * Created on first use by loadNotes or deletePolicy and reused for every later request.
	 */
	ImageRequester request;

	/**
	 * @describe 加载保单列表
	 */
	final void loadNotes() {
		Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null, "玩命加载中...");
		if (request == null) {
			request = new ImageRequester(this);
		}
		Map<String, String> params = new HashMap<String, String>();
		// Asks only for policies with status 2, and sends the device id as the token.
		params.put("status", "2");
		params.put("token", Mtq_Application.deviceId);
		request.postRequest(ApiEndpoints.queryPolicyListByStatus(), params);
		request.setRequestTag("TQBX_GETSTATUS");
		// A new handler bound to this activity is set on every call, so list loads and deletes
		// each go to their own handler type.
		request.setListener(new NotesListResponseHandler(this));
	}

	/**
	 * @describe 在页面中央弹出操作窗口
	 */
	void showOptionWindow(String[] items) {
		// Builds a new popup on each call and keeps it in optionWindow; its button clicks go to
		// dialogClickListener, and it is centered on rootLayout with no offset.
		optionWindow = new MessagePopupWindow((Activity) context,
				dialogClickListener, items);
		optionWindow.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
	}

	/**
	 * @describe 删除当前选中的保单记录
	 */
	void deletePolicy() {
		Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null, "玩命加载中...");
		if (request == null) {
			request = new ImageRequester(this);
		}
		Map<String, String> params = new HashMap<String, String>();
		// selectedIndex must be a valid index into notesList here, or get throws
		// IndexOutOfBoundsException; with three records it must be 0, 1 or 2.
		params.put("policyid",
				((PolicyInfo) notesList.get(selectedIndex)).getPolicyId());
		params.put("token", Mtq_Application.deviceId);
		request.postRequest(ApiEndpoints.delPolicy(), params);
		request.setRequestTag("TQBX_DELPOLICY");
		request.setListener(new NoteDeleteResponseHandler(this));
	}

	@Override
	public final void onRefresh(PullToRefreshBase pull) {
		// Empties the list before reloading and hides the pulled view while the new request runs.
		notesList.clear();
		pull.setVisibility(View.GONE);
		loadNotes();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_finish:
			this.finish();
			// No enter animation; the closing screen slides out to the right.
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		}
	}

	private final int mode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wdfw_tqbx_notes);
		Mtq_Application.pendingList.add(this);
		context = this;

		rootLayout = (RelativeLayout) findViewById(R.id.rootView);
		rootLayout.setBackgroundDrawable(new BitmapDrawable(
				Mtq_Application.maskBitmap));

		contentLayout = findViewById(R.id.content_layout);
		contentLayout.setVisibility(View.GONE);

		reloadView = (TextView) findViewById(R.id.reloadView);
		reloadView.setOnClickListener(new NotesClickListener(this));
		tipsTextView = (TextView) findViewById(R.id.tipsTextView);

		scrollView = (PullToRefreshScrollView) findViewById(R.id.notes_scrollview);
		scrollView.setOnRefreshListener(this);
		listView = (wdxcSwipeListView) findViewById(R.id.notes_listview);
		// The adapter gets the swipe menu width from the list view and itemListener, which field
		// initialization created before onCreate ran.
		adapter = new NotesAdapter(context, listView.getMenuWidth(),
				itemListener, notesList);
		listView.setAdapter(adapter);
		// The first load starts as soon as the list and adapter are wired.
		loadNotes();

		TextView txtTitle = (TextView) findViewById(R.id.tv_title_text);
		txtTitle.setText("历史记录");
		findViewById(R.id.title_back_finish).setOnClickListener(this);
		ImageView imgBtn_Title = (ImageView) findViewById(R.id.image_btn);
		imgBtn_Title.setVisibility(View.INVISIBLE);
		rightButton = (TextView) findViewById(R.id.tv_btn);
		rightButton.setVisibility(View.INVISIBLE);

		int height = AppUtils.getStatusBarHeight(context);
		// From API 19 the status bar is made translucent, and the statusLayout spacer is sized to
		// the status bar height so the title bar sits below it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Translucent status bar
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout statusLayout = (RelativeLayout) findViewById(R.id.statusLayout);
			statusLayout.setLayoutParams(new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, height));
		}
	}

	PositionClickListener itemListener = new NotesSelectionListener(this);

	/**
	 * Index into notesList of the record that deletePolicy sends to the server.
	 */
	int selectedIndex;
	MessagePopupWindow optionWindow;

	final String[] dialogItems = { "确认删除此记录？", "取消", "确定" };
	OnClickListener dialogClickListener = new NotesDialogClickListener(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the entry this activity added to the shared list in onCreate.
		Mtq_Application.pendingList.remove(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Umeng page timing: onPageEnd here pairs with onPageStart in onResume under the same page
		// name.
		MobclickAgent.onPageEnd("TQBX_Notes_Activity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("TQBX_Notes_Activity");
	}
}
