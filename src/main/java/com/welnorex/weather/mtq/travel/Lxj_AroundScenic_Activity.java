/*
 * Shows scenic spots near a latitude and longitude taken from the launching Intent, as a list
 * under an ad banner with pull-to-refresh. onCreate lays out the screen, shows a loading dialog
 * and calls loadBanner. parseBannerData picks the banner entries and, only when ad groups were
 * found, goes on to loadNearScenic; otherwise it posts MSG_BANNER_FAIL. parseNearScenicData fills
 * nearScenicList and posts MSG_NEAR_SCENIC in every case. showData builds the list adapter and
 * either a single banner image or an auto-cycling slider from the shared bannerDatas and
 * nearScenicList fields.
 */
package com.welnorex.weather.mtq.travel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.ScenicAdapter;
import com.welnorex.weather.huodong.Huodong_webview;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.view.pulltorefresh.PullRefreshListener;
import com.welnorex.weather.view.pulltorefresh.PullToRefreshBase;
import com.welnorex.weather.view.pulltorefresh.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Lxj_AroundScenic_Activity extends SwipeBackActivity implements View.OnClickListener,
		BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener, PullRefreshListener {
	TextView tipsTextView;
	int screenHeight = 0;
	int screenWidth = 0;
	private RelativeLayout rootView;
	int bannerHeight = 0;

	private ImageView imageBtn;
	Context context;
	private String latitude, longitude;
	/**
	 * Message codes sent to handler by the parse and refresh methods below.
	 */
	private final int MSG_NEAR_SCENIC = 0x2000;
	private final int MSG_MISC_1 = 0x2001;
	private final int MSG_MISC_2 = 0x2002;
	private final int MSG_MISC_3 = 0x2006;
	private final int MSG_REFRESH = 0x2005;
	private final int MSG_BANNER_FAIL = 0x2007;
	PullToRefreshScrollView scrollView;
	ListView aroundScenicList;
	ImageRequester netRequest;
	ScenicAdapter adapter;
	private TextView reloadView;
	HashMap dataMap = new HashMap();
	private String title = "周边景区";

	SliderLayout slider;
	ImageView advImage;
	LinearLayout customIndicator;
	ArrayList bannerGroups = new ArrayList();
	ArrayList bannerDatas = new ArrayList();
	/**
	 * Slide duration in milliseconds; showData replaces it with the first banner's displayTime
	 * times 1000.
	 */
	long bannerDelay = 3000;
	HashMap extraMap = new HashMap();
	View contentLayout;
	ArrayList nearScenicList = new ArrayList();

	/**
	 * onRefresh sets this, so further pulls do nothing until it is false again.
	 */
	boolean refreshing = false;

	@SuppressLint("HandlerLeak")
	Handler handler = new AroundScenicHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_finish:
			finish();
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lxj_around_scenic);
		// Paired with the removal in onDestroy, so the activity is in pendingList only while it
		// exists.
		Mtq_Application.pendingList.add(this);
		this.context = this;
		((TextView) findViewById(R.id.tv_title_text)).setText(title);
		findViewById(R.id.layout_title_back).setBackgroundResource(R.color.transparentBlack0);
		findViewById(R.id.title_back_finish).setOnClickListener(this);

		imageBtn = (ImageView) this.findViewById(R.id.image_btn);
		imageBtn.setOnClickListener(this);
		imageBtn.setVisibility(View.INVISIBLE);

		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = AppUtils.getStatusBarHeight(context);
		// With a translucent status bar the content starts at the screen top, so statusLayout is
		// sized to the status bar height to sit under it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			((RelativeLayout) findViewById(R.id.statusLayout)).setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
		}
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		screenHeight = outMetrics.heightPixels;
		screenWidth = outMetrics.widthPixels;
		// The banner keeps a 2:1 ratio; a 1080-pixel-wide screen gives a 540-pixel banner.
		bannerHeight = screenWidth / 2;

		advImage = (ImageView) findViewById(R.id.adv);

		rootView = (RelativeLayout) findViewById(R.id.rootView);
		rootView.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));

		netRequest = new ImageRequester(context);
		// The Intent must carry "latitude" and "longitude" extras; with no extras at all,
		// getExtras() returns null and this line throws.
		latitude = this.getIntent().getExtras().getString("latitude");
		longitude = this.getIntent().getExtras().getString("longitude");

		scrollView = (PullToRefreshScrollView) findViewById(R.id.scroll);
		aroundScenicList = (ListView) findViewById(R.id.list_around_scenic);

		scrollView.setOnRefreshListener(this);

		customIndicator = (LinearLayout) findViewById(R.id.custom_indicator);

		contentLayout = findViewById(R.id.content_layout);
		contentLayout.setVisibility(View.GONE);
		reloadView = (TextView) findViewById(R.id.reloadView);
		reloadView.setOnClickListener(new AroundScenicLoadClickListener(Lxj_AroundScenic_Activity.this));
		tipsTextView = (TextView) findViewById(R.id.tipsTextView);
		// The loading dialog goes up before any request is sent.
		Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null, "玩命加载中...");

		// 初始化时就有的Banner封面
		slider = (SliderLayout) findViewById(R.id.slider);
		// Slider and single image get the same height, so showData can swap one for the other
		// without moving the list.
		RelativeLayout.LayoutParams sliderParams = (RelativeLayout.LayoutParams) slider.getLayoutParams();
		sliderParams.height = bannerHeight;
		slider.setLayoutParams(sliderParams);
		RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) advImage.getLayoutParams();
		imageParams.height = bannerHeight;
		advImage.setLayoutParams(imageParams);

		// Starts the request chain: banner first, then the nearby list.
		loadBanner();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Mtq_Application.pendingList.remove(this);
		if (netRequest != null) {
			// These tags match the ones set in loadBanner and loadNearScenic, so any request still
			// in flight is cancelled.
			netRequest.cancelRequests("LXJ_DJLY_BANNER_DATA");
			netRequest.cancelRequests("LXJ_AROUNDSCENIC_DATA");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("Lxj_AroundScenic_Activity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("Lxj_AroundScenic_Activity");
		slider.startAutoCycle();
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	// 空闲时恢复自动轮播，拖动时暂停
	@Override
	public void onPageScrollStateChanged(int state) {
		// State 2 (settling) falls to default and leaves auto-cycling as it was.
		switch (state) {
		case 0:
			slider.startAutoCycle();
			break;
		case 1:
			slider.stopAutoCycle();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSliderClick(BaseSliderView slider) {

		// A slide with no url, or an empty one, ignores the click.
		if (slider.getBundle().get("url") == null || slider.getBundle().get("url").equals("")) {
			return;
		} else {
			Intent intent;

			// URLs typed "0" open outside the app through ACTION_VIEW; any other type opens
			// Huodong_webview. The "" + prefix turns a missing name into the title "null".
			if (AppUtils.getUrlType("" + slider.getBundle().get("url")).equals("0")) {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("" + slider.getBundle().get("url")));
			} else {
				intent = new Intent(this, Huodong_webview.class);
				intent.putExtra("loadUrl", "" + slider.getBundle().get("url"));
				intent.putExtra("title", "" + slider.getBundle().get("name"));
				// 统计事件
				MobclickAgent.onEvent(context, "20005");
			}

			startActivity(intent);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		}
	}

	final void loadBanner() {
		// Each call makes a fresh requester that replaces the one from onCreate; loadNearScenic
		// then reuses this one.
		netRequest = new ImageRequester(context);
		Map params = new HashMap();

		params.put("token", Mtq_Application.deviceId);// 设备ID
		// The banner query uses the city and coordinates from mapConfig, not the Intent's latitude
		// and longitude.
		params.put("cityid", "" + Mtq_Application.mapConfig.getCityId());
		params.put("lat", "" + Mtq_Application.mapConfig.getLatitude());
		params.put("lng", "" + Mtq_Application.mapConfig.getLongitude());

		netRequest.postRequest(ApiEndpoints.queryAdDatas(), params);
		netRequest.setRequestTag("LXJ_DJLY_BANNER_DATA");
		netRequest.setListener(new BannerResponseListener(this));
	}

	/**
	 * nearScenicList changes only when the parsed map has a "nearScenic" key; otherwise it keeps
	 * its earlier contents, which start empty. Either way MSG_NEAR_SCENIC is posted, so the screen
	 * is always told the nearby request has finished.
	 */
	final void parseNearScenicData(String json) {
		dataMap = WeatherDataParser.parseNearScenic(json);
		Mtq_Application.syncPoint();
		if (dataMap != null && dataMap.size() != 0) {
			if (dataMap.containsKey("nearScenic")) {
				nearScenicList = (ArrayList) dataMap.get("nearScenic");
			} else {
				Mtq_Application.syncPoint();
			}
			Message message = new Message();
			message.what = MSG_NEAR_SCENIC;
			handler.sendMessage(message);
		} else {
			Mtq_Application.syncPoint();
			Message message = new Message();
			message.what = MSG_NEAR_SCENIC;
			handler.sendMessage(message);
		}
	}

	/**
	 * Every group whose adTypeId is "4" overwrites bannerDatas, so with two such groups the later
	 * one wins. If none matches, bannerDatas keeps its earlier value and the nearby request still
	 * goes out.
	 */
	final void parseBannerData(String json) {
		bannerGroups = WeatherDataParser.parseAds(json);
		Mtq_Application.syncPoint();
		if (bannerGroups != null && bannerGroups.size() != 0) {
			// 只取广告类型为 4 的轮播数据
			for (int i = 0; i < bannerGroups.size(); i++) {
				if (((HashMap) bannerGroups.get(i)).get("adTypeId").equals("4")) {
					bannerDatas = (ArrayList) ((HashMap) bannerGroups.get(i)).get("datas");
					Mtq_Application.syncPoint();
				}
			}
			Mtq_Application.syncPoint();
			loadNearScenic();
		} else {
			Mtq_Application.syncPoint();
			Message message = new Message();
			message.what = MSG_BANNER_FAIL;
			// An empty or failed ad parse stops the chain here: loadNearScenic is not called.
			handler.sendMessage(message);
		}
	}

	// 刷新周边景区列表，单张广告直接显示图片，多张时使用轮播
	final void showData() {
		// The adapter is built around nearScenicList and rebuilt on later calls, since parsing may
		// replace the list.
		if (adapter == null) {
			adapter = new ScenicAdapter(this, nearScenicList);
			aroundScenicList.setAdapter(adapter);
		} else {
			adapter = new ScenicAdapter(this, nearScenicList);
			aroundScenicList.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		// Exactly one banner shows as a static image. Zero or several use the slider; with zero,
		// the slider is emptied but still made visible.
		if (bannerDatas.size() == 1) {
			advImage.setVisibility(View.VISIBLE);
			slider.setVisibility(View.GONE);
			netRequest.loadImageWithPlaceholder(advImage, ((String) ((HashMap) bannerDatas.get(0)).get("imgUrl")).toString(),
					R.drawable.banner_1, R.drawable.banner_1);
			advImage.setOnClickListener(new AroundScenicBannerClickListener(this));
		} else {
			if (bannerDatas.size() > 0) {
				// Only the first banner's displayTime is read, passed to AppUtils.parseInt with 3
				// as second argument, and multiplied by 1000. All slides share this duration.
				bannerDelay = AppUtils.parseInt((String) ((HashMap) bannerDatas.get(0)).get("displayTime"), 3) * 1000;
			}
			// Clearing first keeps repeated showData calls from stacking duplicate slides.
			slider.removeAllSliders();
			for (int i = 0; i < bannerDatas.size(); i++) {
				TextSliderView sliderView = new TextSliderView(this);
				sliderView.description(((String) ((HashMap) bannerDatas.get(i)).get("name")).toString())
						.image(((String) ((HashMap) bannerDatas.get(i)).get("imgUrl")).toString())
						.setScaleType(BaseSliderView.ScaleType.Fit).setOnSliderClickListener(this);
				// The bundle carries the url and name that onSliderClick reads back.
				sliderView.bundle(new Bundle());
				sliderView.getBundle().putString("url", (String) ((HashMap) bannerDatas.get(i)).get("directUrlTo"));
				sliderView.getBundle().putString("name", (String) ((HashMap) bannerDatas.get(i)).get("name"));
				slider.addSlider(sliderView);
			}
			slider.setPresetTransformer(SliderLayout.Transformer.Default);
			slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
			slider.setCustomAnimation(new DescriptionAnimation());
			slider.setDuration(bannerDelay);
			// Removing before adding keeps this activity registered once, however often showData
			// runs.
			slider.removeOnPageChangeListener(this);
			slider.addOnPageChangeListener(this);
			slider.startAutoCycle();
			slider.setVisibility(View.VISIBLE);
			handler.sendEmptyMessageDelayed(600, 500L);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// The refresh header shows the current date and time, and the reload itself happens when
		// handler receives MSG_REFRESH.
		if (refreshing == false) {
			refreshing = true;
			// 显示刷新时间
			String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			// Update the LastUpdatedLabel
			refreshView.getHeaderLayout().setLastUpdatedLabel(label);
			handler.sendEmptyMessage(MSG_REFRESH);
		}
	}

	final void loadNearScenic() {
		// Normally reuses the requester loadBanner made, so the listener set below replaces the
		// banner listener on the same object.
		if (netRequest == null) {
			netRequest = new ImageRequester(context);
		}
		Map params = new HashMap();
		params.put("token", Mtq_Application.deviceId);// 设备ID
		// Unlike the banner request, this one uses the coordinates from the launching Intent.
		params.put("latitude", latitude);
		params.put("longitude", longitude);
		netRequest.postRequest(ApiEndpoints.getNearScenic(), params);
		netRequest.setRequestTag("LXJ_AROUNDSCENIC_DATA");
		netRequest.setListener(new AroundScenicResponseListener( Lxj_AroundScenic_Activity.this));
	}
}
