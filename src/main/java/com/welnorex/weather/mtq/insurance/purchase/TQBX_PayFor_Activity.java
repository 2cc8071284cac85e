/*
 * Lists the policies the server returns for status 3 in a pull-to-refresh list backed by
 * payForList through PayForAdapter. onCreate wires the views and starts the first loadPayForList.
 * A pull runs onRefresh, which empties the list and loads again. Each load shows a loading dialog,
 * posts on one lazily created ImageRequester and sets a new PayForListResponseHandler bound to
 * this activity. The activity stays in Mtq_Application.pendingList from onCreate to onDestroy,
 * which lets TQBX_OnlyHint_Activity finish it.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.PayForAdapter;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.view.pulltorefresh.PullRefreshListener;
import com.welnorex.weather.view.pulltorefresh.PullToRefreshBase;
import com.welnorex.weather.view.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TQBX_PayFor_Activity extends SwipeBackActivity implements
		OnClickListener, PullRefreshListener {

	private Context context;

	private RelativeLayout rootLayout;
	private TextView rightButton;

	PullToRefreshListView listView;
	private TextView reloadView;
	View contentLayout;
	TextView tipsTextView;
	PayForAdapter adapter;

	/**
	 * Passed to PayForAdapter in onCreate; onRefresh empties it before each reload.
	 */
	ArrayList payForList = new ArrayList();

	/**
	 * Created on the first load and reused for every later one.
	 */
	private ImageRequester request;

	/**
	 * @describe 加载保单列表
	 */
	final void loadPayForList() {

		Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null, "玩命加载中...");
		if (request == null) {
			request = new ImageRequester(this);
		}
		Map<String, String> params = new HashMap<String, String>();
		// Status 3 selects the policies for this screen; the notes screen calls the same endpoint
		// with status 2.
		params.put("status", "3");
		params.put("token", Mtq_Application.deviceId);
		request.postRequest(ApiEndpoints.queryPolicyListByStatus(), params);
		request.setRequestTag("TQBX_GETSTATUS");
		// A new handler bound to this activity is set on every load.
		request.setListener(new PayForListResponseHandler(this));
	}

	@Override
	public final void onRefresh(PullToRefreshBase pull) {
		payForList.clear();
		// Hides the pulled view and reloads into an empty list.
		pull.setVisibility(View.GONE);
		loadPayForList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_finish:
			this.finish();
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		}
	}

	private final int mode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wdfw_tqbx_payfor);
		Mtq_Application.pendingList.add(this);
		context = this;
		rootLayout = (RelativeLayout) findViewById(R.id.rootView);
		rootLayout.setBackgroundDrawable(new BitmapDrawable(
				Mtq_Application.maskBitmap));
		contentLayout = findViewById(R.id.content_layout);
		contentLayout.setVisibility(View.GONE);

		reloadView = (TextView) findViewById(R.id.reloadView);
		// The reload text has its own listener, apart from this activity's onClick, which handles
		// only the back button.
		reloadView.setOnClickListener(new PayForClickListener(this));

		tipsTextView = (TextView) findViewById(R.id.tipsTextView);
		listView = (PullToRefreshListView) findViewById(R.id.payfor_listview);
		listView.setOnRefreshListener(this);
		adapter = new PayForAdapter(context, payForList);
		// The adapter goes on the inner ListView that the pull-to-refresh wrapper returns, not on
		// the wrapper itself.
		ListView actualListView = listView.getRefreshableView();
		actualListView.setAdapter(adapter);
		loadPayForList();

		TextView txtTitle = (TextView) findViewById(R.id.tv_title_text);
		txtTitle.setText("申请理赔");
		findViewById(R.id.title_back_finish).setOnClickListener(this);
		ImageView imgBtn_Title = (ImageView) findViewById(R.id.image_btn);
		imgBtn_Title.setVisibility(View.INVISIBLE);
		rightButton = (TextView) findViewById(R.id.tv_btn);
		rightButton.setVisibility(View.INVISIBLE);

		int height = AppUtils.getStatusBarHeight(context);
		// From API 19 the status bar is made translucent, and the statusLayout spacer is sized to
		// the status bar height.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Translucent status bar
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout statusLayout = (RelativeLayout) findViewById(R.id.statusLayout);
			statusLayout.setLayoutParams(new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, height));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the entry added in onCreate; until then TQBX_OnlyHint_Activity can finish this
		// screen through pendingList.
		Mtq_Application.pendingList.remove(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Umeng page timing: onPageEnd here pairs with onPageStart in onResume under the same page
		// name.
		MobclickAgent.onPageEnd("TQBX_PayFor_Activity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("TQBX_PayFor_Activity");
	}
}
