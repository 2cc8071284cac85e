/*
 * Hosts the weather assistant screen: a header, an ad image area sized from the screen height, a
 * label row with an add button, and a list with an empty-state image. onRefresh posts MSG_LIST to
 * the ItemHandler. requestList sends a tagged POST whose reply reaches ItemDataCallback, and
 * loadAdImage draws the first ad into adImage. onResume starts refreshView each time the screen
 * comes forward. onDestroy cancels the requests and empties the list and ad data before the
 * superclass teardown.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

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
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.TqzlListAdapter;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.net.RequestCallback;
import com.welnorex.weather.view.My_ListView;
import com.welnorex.weather.view.WdfwRefreshListener;
import com.welnorex.weather.view.wdfw_RefreshableView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TQZL_ITEM_Activity extends SwipeBackActivity implements RequestCallback, WdfwRefreshListener {
	/**
	 * What codes for the ItemHandler; of these, this class itself sends only MSG_LIST.
	 */
	private final int MSG_LIST = 12288;
	private final int MSG_AD = 12289;
	private final int MSG_LABEL = 12290;
	private final int MSG_ADD = 12291;
	private final int MSG_DELETE = 12292;
	private final int zeroValue = 0;
	private RelativeLayout rootLayout;
	private ScrollView scrollView;
	wdfw_RefreshableView refreshView;
	ImageRequester listRequester;
	private ImageRequester adRequester;
	private LinearLayout adLayout;
	private RelativeLayout labelLayout;
	private ImageView addImage;
	RelativeLayout listLayout;
	ImageView noDataImage;
	My_ListView listView;
	TqzlListAdapter itemAdapter;
	/**
	 * Row and ad data; onDestroy clears them and then sets both fields to null.
	 */
	List listItems = new ArrayList();
	List adItems = new ArrayList();
	ImageRequester imageRequester;
	ImageView adImage;
	private TextView rightButton;

	Handler handler = new ItemHandler(this);

	/**
	 * Reuses one listRequester for every call and creates it on first use. The tag given by the
	 * caller is what cancelRequests matches later, and onDestroy cancels only TQZL_LIST.
	 */
	static void requestList(TQZL_ITEM_Activity activity, String url, HashMap params, String tag) {
		if (activity.listRequester == null) {
			activity.listRequester = new ImageRequester(activity);
		}
		activity.listRequester.postRequest(url, params);
		activity.listRequester.setRequestTag(tag);
		activity.listRequester.setListener(new ItemDataCallback(activity));
	}

	/**
	 * Builds a new map on each call holding only the device token, so a caller can add its own
	 * parameters without touching other requests.
	 */
	static HashMap createTokenParams() {
		HashMap map = new HashMap();
		map.put("token", Mtq_Application.deviceId);
		return map;
	}

	// 加载第一条广告的图片
	static void loadAdImage(TQZL_ITEM_Activity activity) {
		if (activity.imageRequester == null) {
			activity.imageRequester = new ImageRequester(activity);
		}
		// Expects adItems to hold at least one map with a url value. An empty url skips loading
		// and leaves adImage as it was, and the same drawable is passed for both image arguments.
		String url = ((HashMap) activity.adItems.get(0)).get("url").toString();
		if (url != null && url.length() != 0) {
			activity.imageRequester.loadImageWithPlaceholder(activity.adImage, url, R.drawable.tqzl_ad_back, R.drawable.tqzl_ad_back);
		}
	}

	@Override
	public final void onRefresh() {
		Message message = new Message();
		message.what = MSG_LIST;
		handler.sendMessage(message);
	}

	View.OnClickListener clickListener = new ItemActivityClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tqzl_item_main_layout);
		rootLayout = (RelativeLayout) findViewById(R.id.rootView);
		rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		Mtq_Application.pendingList.add(this);
		TextView title_text = (TextView) findViewById(R.id.tv_title_text);
		title_text.setText("天气助理");
		View title_back_finish = findViewById(R.id.title_back_finish);
		title_back_finish.setOnClickListener(clickListener);
		ImageView image_btn = (ImageView) findViewById(R.id.image_btn);
		image_btn.setVisibility(View.INVISIBLE);
		rightButton = (TextView) findViewById(R.id.tv_btn);
		rightButton.setVisibility(View.INVISIBLE);
		scrollView = (ScrollView) findViewById(R.id.tqzlScrollview);
		refreshView = (wdfw_RefreshableView) findViewById(R.id.refresh_root);
		refreshView.setRefreshListener(this);
		adLayout = (LinearLayout) findViewById(R.id.adLayout);
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = AppUtils.getStatusBarHeight(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout statusLayout = (RelativeLayout) findViewById(R.id.statusLayout);
			RelativeLayout.LayoutParams relativeParms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
			statusLayout.setLayoutParams(relativeParms);
		}
		// The ad area gets 290/930 of the height left after 112.5dp and the status bar;
		// multiplying first keeps 290/930 from truncating to zero. Example: 1920 px, density 2
		// (225 px), a 50 px status bar: 1645 * 290 / 930 = 512.
		int adHeight = (Mtq_Application.screenHeight - (int) AppUtils.dipToPx(this, 112.5f) - statusBarHeight) * 290 / 930;
		LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, adHeight);
		adLayout.setLayoutParams(linear);
		adImage = (ImageView) findViewById(R.id.adImgView);
		labelLayout = (RelativeLayout) findViewById(R.id.tqzlLabelLayout);
		addImage = (ImageView) findViewById(R.id.imgage_add);
		addImage.setOnClickListener(clickListener);
		listLayout = (RelativeLayout) findViewById(R.id.tqzlListLayout);
		noDataImage = (ImageView) findViewById(R.id.tqzlListNoDataView);
		listView = (My_ListView) findViewById(R.id.tqzlListView);
	}

	@Override
	public void getRequestData(Message msg) {

	}

	@Override
	public void onDestroy() {
		// Each requester is cancelled by its tag and dropped, so a later requestList would build a
		// new one; this runs before super.onDestroy.
		if (listRequester != null) {
			listRequester.cancelRequests("TQZL_LIST");
			listRequester = null;
		}
		if (adRequester != null) {
			adRequester.cancelRequests("TQZL_AD_IMAGE");
			adRequester = null;
		}
		if (listItems != null) {
			listItems.clear();
			listItems = null;
		}
		if (adItems != null) {
			adItems.clear();
			adItems = null;
		}
		super.onDestroy();
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TQZL_ITEM_Fragment");
	}

	@Override
	public void onResume() {
		Mtq_Application.syncPoint();
		super.onResume();
		MobclickAgent.onPageStart("TQZL_ITEM_Fragment");
		// Runs on every resume, including the first one after onCreate, so the screen refreshes
		// each time it returns; refreshView must already be set by onCreate.
		refreshView.startRefresh();
	}
}
