/*
 * Main screen of the service list: a banner ad on top, then lists of services grouped as checked,
 * old and checking, with pull-to-refresh. onResume starts a refresh when the user is logged in, or
 * posts msgListEmpty otherwise. onRefresh posts the service list request, ItemDataCallback takes
 * the reply, and ItemDataHandler receives the message codes. The data lists, adapters and list
 * views are package-visible fields. onDestroy cancels both tagged requests, then clears and nulls
 * every data list.
 */
package com.welnorex.weather.mtq.wdfw.qqfw;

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
import com.welnorex.weather.adapter.ServiceListAdapter;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.net.RequestCallback;
import com.welnorex.weather.view.My_ListView;
import com.welnorex.weather.view.RefreshListener2;
import com.welnorex.weather.view.qqfw_RefreshableView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QQFW_ITEM_Activity extends SwipeBackActivity implements
		RequestCallback, RefreshListener2 {

	private ImageRequester listRequest;
	private ImageRequester adRequest;
	ImageRequester imageLoader;
	private RelativeLayout rootLayout;
	private TextView rightButton;

	qqfw_RefreshableView refreshView;
	private ScrollView scrollView;
	private LinearLayout adLayout;
	ImageView adImageView;
	ImageView noDataView;
	TextView inServiceText, expiredText, unpaidText;
	private RelativeLayout labelLayout;
	private ImageView addButton;
	private LinearLayout checkedLayout;
	My_ListView checkedListView;
	ServiceListAdapter checkedAdapter, checkingAdapter, oldAdapter;
	private LinearLayout oldLayout;
	My_ListView oldListView;
	private LinearLayout checkingLayout;
	My_ListView checkingListView;
	LinearLayout dataLayout;

	/**
	 * Message codes from 0x3000 to 0x3004 for ItemDataHandler; within this class, only
	 * msgListEmpty is ever posted.
	 */
	private final int msgRequestList = 0x3000;
	private final int msgListLoaded = 0x3001;
	private final int msgListEmpty = 0x3002;
	private final int msgAdLoaded = 0x3003;
	private final int msgAdFailed = 0x3004;
	private final int msgNone = 0;

	List<HashMap> checkedData = new ArrayList();
	List oldData = new ArrayList();
	List checkingData = new ArrayList();
	List serviceItems = new ArrayList();
	List adItems = new ArrayList();
	View.OnClickListener clickListener = new ItemAddClickListener(this);
	Handler handler = new ItemDataHandler(this);

	/**
	 * 加载第一条广告的图片
	 */
	static void loadAdImage(QQFW_ITEM_Activity activity) {
		// The image loader is created on first use and reused by later calls.
		if (activity.imageLoader == null) {
			activity.imageLoader = new ImageRequester(activity);
		}
		// Only the first ad is read, so adItems must hold at least one HashMap with a non-null
		// "url". An empty url string skips loading and leaves the view unchanged.
		String url = ((HashMap) activity.adItems.get(0)).get("url").toString();
		if (url != null && url.length() != 0) {
			// The same background drawable is passed for both resource arguments of
			// loadImageWithPlaceholder.
			activity.imageLoader.loadImageWithPlaceholder(activity.adImageView, url,
					R.drawable.qqfw_ad_back, R.drawable.qqfw_ad_back);
		}
	}

	@Override
	public final void onRefresh() {
		// The user counts as logged in when the login state is exactly "1". userInfo itself is
		// used without a null check, so it must be set before this runs.
		if (Mtq_Application.userInfo.getLoginState() != null
				&& Mtq_Application.userInfo.getLoginState().equals("1")) {
			String url = ApiEndpoints.selectFamilyServices();
			HashMap params = new HashMap();
			params.put("token", Mtq_Application.deviceId);
			// The list requester is made once and reused, and its tag "QQFW_LIST" is the one
			// onDestroy cancels.
			if (listRequest == null) {
				listRequest = new ImageRequester(this);
			}
			listRequest.postRequest(url, params);
			listRequest.setRequestTag("QQFW_LIST");
			listRequest.setListener(new ItemDataCallback(this));
		} else {
			handler.sendEmptyMessage(msgListEmpty);
		}
	}

	@Override
	public void getRequestData(Message response) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qqfw_item_main_layout);
		rootLayout = (RelativeLayout) findViewById(R.id.rootView);
		// 设置背景图片
		rootLayout.setBackgroundDrawable(new BitmapDrawable(
				Mtq_Application.maskBitmap));
		Mtq_Application.pendingList.add(QQFW_ITEM_Activity.this);
		((TextView) findViewById(R.id.tv_title_text)).setText("亲情服务");
		findViewById(R.id.title_back_finish).setOnClickListener(clickListener);
		((ImageView) findViewById(R.id.image_btn)).setVisibility(View.INVISIBLE);
		rightButton = (TextView) findViewById(R.id.tv_btn);
		rightButton.setVisibility(View.INVISIBLE);
		// 主内容
		scrollView = (ScrollView) findViewById(R.id.qqfwScrollview);
		refreshView = (qqfw_RefreshableView) findViewById(R.id.refresh_root);
		refreshView.setRefreshListener(this);
		adLayout = (LinearLayout) findViewById(R.id.adLayout);

		/** 获取可视状态码高度 */
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int statusBarHeight = AppUtils.getStatusBarHeight(this);
		// On KitKat and later, the status bar is made translucent and the statusLayout spacer is
		// sized to its height; here the spacer's params are RelativeLayout ones.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow()
					.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout statusLayout = (RelativeLayout) findViewById(R.id.statusLayout);
			statusLayout.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, statusBarHeight));
		}
		/** 获取中间滚动部分的高度 */
		int scrollTop = Mtq_Application.screenHeight
				- (int) AppUtils.dipToPx(this, 112.5F) - statusBarHeight;
		/** 广告图片的高度计算 */
		LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, (290 * scrollTop / 930));
		// The ad band takes 290/930 of the middle area, which is the screen height less 112.5dp
		// and less the status bar. For example, a scrollTop of 1508 gives 290 * 1508 / 930 = 470
		// px after integer division; multiplying first keeps the precision.
		adLayout.setLayoutParams(adParams);

		adImageView = (ImageView) findViewById(R.id.adImgView);
		noDataView = (ImageView) findViewById(R.id.tqzlListNoDataView);
		inServiceText = (TextView) findViewById(R.id.tv_fuwuzhong);
		expiredText = (TextView) findViewById(R.id.tv_guoqi);
		unpaidText = (TextView) findViewById(R.id.tv_weizhifu);

		// 标签布局
		labelLayout = (RelativeLayout) findViewById(R.id.qqfwLabelLayout);
		addButton = (ImageView) findViewById(R.id.imgage_add);
		addButton.setOnClickListener(clickListener);

		// 已选服务
		checkedLayout = (LinearLayout) findViewById(R.id.qqfwCheckedListLayout);
		checkedListView = (My_ListView) findViewById(R.id.qqfwCheckedListView);
		// 过期服务
		oldLayout = (LinearLayout) findViewById(R.id.qqfwOldListLayout);
		oldListView = (My_ListView) findViewById(R.id.qqfwOldListView);
		checkingLayout = (LinearLayout) findViewById(R.id.qqfwCheckingListLayout);
		checkingListView = (My_ListView) findViewById(R.id.qqfwCheckingListView);

		dataLayout = (LinearLayout) findViewById(R.id.layout_show_data);

	}

	@Override
	public void onDestroy() {
		// Requests are cancelled by the tags they were posted with before the references are
		// dropped.
		if (listRequest != null) {
			listRequest.cancelRequests("QQFW_LIST");
			listRequest = null;
		}
		if (adRequest != null) {
			adRequest.cancelRequests("QQFW_AD_IMAGE");
			adRequest = null;
		}
		checkedData.clear();
		oldData.clear();
		checkingData.clear();
		serviceItems.clear();
		adItems.clear();
		// After destroy every data list is null, so nothing may touch them once onDestroy has run.
		checkedData = null;
		oldData = null;
		checkingData = null;
		serviceItems = null;
		adItems = null;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("QQFW_ITEM_Fragment");
	}

	@Override
	public void onResume() {
		Mtq_Application.syncPoint();
		super.onResume();
		MobclickAgent.onPageStart("QQFW_ITEM_Fragment");
		// Each resume reloads: a logged-in user gets a new refresh, and anyone else gets the
		// empty-list message.
		if (Mtq_Application.userInfo.getLoginState() != null
				&& Mtq_Application.userInfo.getLoginState().equals("1")) {
			refreshView.startRefresh();
		} else {
			handler.sendEmptyMessage(msgListEmpty);
		}
	}

}
