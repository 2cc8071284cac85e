/*
 * Builds the seasonal travel screen: a banner area above an activity list and a grid of scenic
 * spots. onCreate sizes the banner views and calls loadBanners, which posts the ad request with
 * BannerDataCallback as listener. parseBannerData takes the ad response, keeps the type "2"
 * banners and, only if the ad list is non-empty, calls loadCategories for the seasonal data.
 * parseSeasonData fills activityList and scenicList and posts MSG_ACTIVITY_LOADED, and showData
 * renders those lists plus bannerDatas. Both requests share the requestHelper field, and onDestroy
 * cancels each of them by its tag.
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.welnorex.weather.adapter.WeatherVideoAdapter;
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

public class Lxj_DJLY_Activity extends SwipeBackActivity implements
		View.OnClickListener, BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener, PullRefreshListener {

	/**
	 * Set to this in onCreate and passed to ImageRequester and the loading dialog.
	 */
	Context context;

	ImageRequester requestHelper;

	View contentLayout;

	TextView tipsTextView;
	private TextView reloadView;
	private ImageView imageBtn;

	/**
	 * Values for Message.what on messages posted to handler; parseSeasonData, parseBannerData and
	 * onRefresh each send one of them.
	 */
	private final int MSG_ACTIVITY_LOADED = 8192;
	private final int MSG_SHOW_ERROR = 8193;
	private final int MSG_RETRY = 8195;
	private final int MSG_SHOW_CONTENT = 8194;
	private final int MSG_REFRESH_DONE = 8197;
	private final int MSG_BANNER_SWITCH = 8199;
	private final int MSG_BANNER_EMPTY = 8200;

	SliderLayout slider;
	ImageView advImage;
	LinearLayout customIndicator;
	PullToRefreshScrollView scrollView;

	/**
	 * Shown in the title bar by onCreate.
	 */
	private String title = "这个季节去哪里";

	/**
	 * 1.当前季节分类
	 */
	GridView djlxGridView;
	/**
	 * Replaced by parseSeasonData with the parser's result, which may be null or empty.
	 */
	HashMap seasonDataMap = new HashMap();
	/**
	 * Both start empty so showData can run before any data arrives; parseSeasonData replaces them
	 * from the "activity" and "scenic" keys, and a missing key keeps the previous list.
	 */
	ArrayList activityList = new ArrayList(), scenicList = new ArrayList();
	WeatherVideoAdapter gridAdapter;

	/**
	 * 图片推送列表
	 */
	ArrayList bannerList = new ArrayList(), bannerDatas = new ArrayList();
	boolean refreshing;
	/**
	 * 默认图片切换时间
	 */
	long bannerInterval = 3000L;

	HashMap extraMap = new HashMap();

	private RelativeLayout rootView;
	private RelativeLayout huodongLayout;

	/**
	 * Filled from DisplayMetrics in onCreate; halfWidth becomes the banner height, so a 1080 px
	 * wide screen gets a 540 px banner (2:1).
	 */
	int screenHeight = 0, screenWidth = 0;
	int halfWidth = 0;

	/**
	 * onDestroy removes every pending message and callback from this handler.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new DjlyHandler(this);

	/**
	 * 从网络加载景点分类数据
	 */
	final void loadCategories() {

		// Normally reuses the instance loadBanners just created, so both requests share one
		// helper; a new one is made only when the field is null.
		if (requestHelper == null)
			requestHelper = new ImageRequester(context);

		Map map = new HashMap();
		map.put("token", Mtq_Application.deviceId);
		requestHelper.postRequest(ApiEndpoints.getCurrentSeasonTravel(), map);
		// onDestroy cancels by this tag, so it must match the string used there.
		requestHelper.setRequestTag("LXJ_DJLX_DATA");
		requestHelper.setListener(new TravelDataCallback(this));
	}

	/**
	 * 解析当季旅行数据，完成后通知界面刷新
	 */
	void parseSeasonData(String data) {

		// Either branch below posts MSG_ACTIVITY_LOADED, so the screen is notified even when the
		// response is null or empty; in that case activityList and scenicList keep their previous
		// contents.
		seasonDataMap = WeatherDataParser.parseSeasonTravel(data);
		Mtq_Application.syncPoint();
		if (seasonDataMap != null && seasonDataMap.size() != 0) {
			if (seasonDataMap.containsKey("activity")) {
				activityList = (ArrayList) seasonDataMap.get("activity");
			} else {
				Mtq_Application.syncPoint();
			}
			if (seasonDataMap.containsKey("scenic")) {
				scenicList = (ArrayList) seasonDataMap.get("scenic");
			} else {
				Mtq_Application.syncPoint();
			}
			Message message = new Message();
			message.what = MSG_ACTIVITY_LOADED;
			handler.sendMessage(message);
		} else {
			Mtq_Application.syncPoint();
			Message message = new Message();
			message.what = MSG_ACTIVITY_LOADED;
			handler.sendMessage(message);
		}
	}

	/**
	 * 从网络加载广告数据
	 */
	final void loadBanners() {

		// Always a fresh helper, replacing any earlier one; loadCategories then reuses this
		// instance.
		requestHelper = new ImageRequester(context);

		Map map = new HashMap();
		map.put("token", Mtq_Application.deviceId);
		// City id and coordinates go into the request as strings by concatenating with "".
		map.put("cityid", "" + Mtq_Application.mapConfig.getCityId());
		map.put("lat", "" + Mtq_Application.mapConfig.getLatitude());
		map.put("lng", "" + Mtq_Application.mapConfig.getLongitude());
		requestHelper.postRequest(ApiEndpoints.queryAdDatas(), map);

		requestHelper.setRequestTag("LXJ_DJLY_BANNER_DATA");
		requestHelper.setListener(new BannerDataCallback(this));
	}

	/**
	 * 解析轮播图数据，取出类型为 2 的广告后再加载分类数据
	 */
	void parseBannerData(String data) {

		// Each entry is a map holding "adTypeId" and "datas"; only type "2" entries feed
		// bannerDatas.
		bannerList = WeatherDataParser.parseAds(data);
		Mtq_Application.syncPoint();
		if (bannerList != null && bannerList.size() != 0) {
			for (int i = 0; i < bannerList.size(); i++) {
				if (((HashMap) bannerList.get(i)).get("adTypeId").equals("2")) {
					// If several entries have type "2", the last one wins; if none do, bannerDatas
					// keeps its earlier contents.
					bannerDatas = (ArrayList) ((HashMap) bannerList.get(i)).get("datas");
					Mtq_Application.syncPoint();
				}
			}
			// Categories are requested only after a non-empty ad list, so the two requests run one
			// after the other.
			loadCategories();
		} else {
			Mtq_Application.syncPoint();
			// Empty or null ad list: MSG_BANNER_EMPTY is posted and no category request is made.
			Message message = new Message();
			message.what = MSG_BANNER_EMPTY;
			handler.sendMessage(message);
		}
	}

	/**
	 * 显示景点列表和广告图（单张图片或轮播）
	 */
	void showData() {

		// The adapter is created once; later calls, such as after a refresh, only hand it the new
		// scenicList.
		if (gridAdapter == null) {
			gridAdapter = new WeatherVideoAdapter(this, scenicList);
			djlxGridView.setAdapter(gridAdapter);
		} else {
			gridAdapter.setItems(scenicList);
		}
		// 活动列表：每项显示名称，tag 为下标，放在广告图下方；刷新时先移除上次的列表
		huodongLayout.removeView(huodongLayout.findViewWithTag("activity"));
		LinearLayout activityLayout = new LinearLayout(this);
		activityLayout.setOrientation(LinearLayout.VERTICAL);
		activityLayout.setTag("activity");
		for (int i = 0; i < activityList.size(); i++) {
			TextView activityText = new TextView(this);
			activityText.setText("" + ((HashMap) activityList.get(i)).get("name"));
			activityText.setTag(i);
			activityText.setOnClickListener(clickListener);
			activityLayout.addView(activityText);
		}
		RelativeLayout.LayoutParams activityParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Places the activity list under the single-image view R.id.adv.
		activityParams.addRule(RelativeLayout.BELOW, R.id.adv);
		huodongLayout.addView(activityLayout, activityParams);
		// Exactly one banner shows as a static clickable image; zero or several go to the slider
		// branch, where zero leaves an empty slider that is still made visible.
		if (bannerDatas.size() == 1) {
			advImage.setVisibility(View.VISIBLE);
			requestHelper.loadImageWithPlaceholder(advImage,
					((String) ((HashMap) bannerDatas.get(0)).get("imgUrl")).toString(),
					R.drawable.banner_2, R.drawable.banner_2);
			advImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads bannerDatas when clicked, not when bound, so it uses the list current
					// at click time.
					HashMap dataMap = (HashMap) bannerDatas.get(0);
					Intent intent = new Intent(Lxj_DJLY_Activity.this, Huodong_webview.class);
					intent.putExtra("loadUrl", "" + dataMap.get("directUrlTo"));
					intent.putExtra("title", "" + dataMap.get("name"));
					startActivity(intent);
					overridePendingTransition(R.anim.base_slide_right_in,
							R.anim.base_slide_remain);
				}
			});
		} else {
			if (bannerDatas.size() > 0) {
				// The first banner's displayTime, times 1000, sets the cycle interval for every
				// slide: "5" gives 5000 ms; with no banners the previous interval stays.
				bannerInterval = AppUtils.parseInt(
						(String) ((HashMap) bannerDatas.get(0)).get("displayTime"), 3) * 1000;
			}
			// Slides are cleared first so a repeated showData does not add duplicates.
			slider.removeAllSliders();
			for (int i = 0; i < bannerDatas.size(); i++) {
				TextSliderView textSlider = new TextSliderView(this);
				textSlider.description(((String) ((HashMap) bannerDatas.get(i)).get("name")).toString())
						.image(((String) ((HashMap) bannerDatas.get(i)).get("imgUrl")).toString())
						.setScaleType(BaseSliderView.ScaleType.Fit).setOnSliderClickListener(this);
				// The bundle carries url and name, which onSliderClick reads back.
				textSlider.bundle(new Bundle());
				textSlider.getBundle().putString("url",
						(String) ((HashMap) bannerDatas.get(i)).get("directUrlTo"));
				textSlider.getBundle().putString("name",
						(String) ((HashMap) bannerDatas.get(i)).get("name"));
				slider.addSlider(textSlider);
			}
			slider.setPresetTransformer(SliderLayout.Transformer.Default);
			slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
			slider.setCustomAnimation(new DescriptionAnimation());
			slider.setDuration(bannerInterval);
			// Removing before adding keeps this activity registered once however often showData
			// runs.
			slider.removeOnPageChangeListener(this);
			slider.addOnPageChangeListener(this);
			slider.startAutoCycle();
			slider.setVisibility(View.VISIBLE);
			handler.sendEmptyMessageDelayed(600, 500L);
		}
	}

	@Override
	public void onClick(View v) {

		// Only the back button acts; other views routed here, such as imageBtn, fall through to
		// default.
		switch (v.getId()) {
		case R.id.title_back_finish: {
			finish();
			// No enter animation; the closing screen slides out to the right.
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lxj_djly);

		// Added to the shared pendingList here and removed in onDestroy; the two calls must stay
		// paired.
		Mtq_Application.pendingList.add(this);

		context = this;
		TextView textView = (TextView) findViewById(R.id.tv_title_text);
		textView.setText(title);
		View back = findViewById(R.id.layout_title_back);
		back.setBackgroundResource(R.color.transparentBlack0);
		findViewById(R.id.title_back_finish).setOnClickListener(this);
		imageBtn = (ImageView) findViewById(R.id.image_btn);
		imageBtn.setOnClickListener(this);
		imageBtn.setVisibility(View.INVISIBLE);
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// On KitKat and later the status bar is made translucent and statusLayout is given its
		// height, so the title bar sits below it instead of under it.
		int top = AppUtils.getStatusBarHeight(context);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow()
					.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout view = (RelativeLayout) findViewById(R.id.statusLayout);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					top);
			view.setLayoutParams(param);
		}

		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
		halfWidth = screenWidth / 2;
		
		advImage = (ImageView) findViewById(R.id.adv);
		huodongLayout = (RelativeLayout) findViewById(R.id.layout_huodong);
		rootView = (RelativeLayout) findViewById(R.id.rootView);
		rootView.setBackgroundDrawable(new BitmapDrawable(
				Mtq_Application.maskBitmap));
		scrollView = (PullToRefreshScrollView) findViewById(R.id.scroll);
		djlxGridView = (GridView) findViewById(R.id.djlx_girdview);
		scrollView.setOnRefreshListener(this);
		djlxGridView.setOnItemClickListener(itemClickListener);
		
		customIndicator = (LinearLayout) findViewById(R.id.custom_indicator);

		contentLayout = findViewById(R.id.content_layout);
		// Hidden at start; no call in this class makes it visible again.
		contentLayout.setVisibility(View.GONE);
		reloadView = (TextView) findViewById(R.id.reloadView);
		// Retry shows the loading dialog and restarts the whole chain from loadBanners.
		reloadView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 点击按钮，重新加载网络数据
				Mtq_Application.showLoading(context,
						(DialogInterface.OnKeyListener) null, "玩命加载中...");
				loadBanners();
			}
		});
		tipsTextView = (TextView) findViewById(R.id.tipsTextView);
		Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null,
				"玩命加载中...");

		/*************** 图片滚动 ************************/
		slider = (SliderLayout) Lxj_DJLY_Activity.this
				.findViewById(R.id.slider);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) slider
				.getLayoutParams();
		// Slider and single image get the same halfWidth height, so either banner mode takes the
		// same space.
		params.height = halfWidth;
		slider.setLayoutParams(params);
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) advImage
				.getLayoutParams();
		params2.height = halfWidth;
		advImage.setLayoutParams(params2);
		// Must run after all views are found, since showData writes into them.
		loadBanners();
	}

	@Override
	public final void onSliderClick(BaseSliderView paramBaseSlider) {

		// Missing or empty url: the click is ignored.
		if (paramBaseSlider.getBundle().get("url") == null
				|| paramBaseSlider.getBundle().get("url").equals(""))
			return;

		Intent intent = null;
		// Type "0" opens the url with ACTION_VIEW in an outside app; any other type opens
		// Huodong_webview with the banner name as title and logs analytics event "20003".
		if (AppUtils.checkUrlType(
				"" + paramBaseSlider.getBundle().get("url")).equals("0")) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(""
					+ paramBaseSlider.getBundle().get("url")));
		} else {
			intent = new Intent(this, Huodong_webview.class);
			intent.putExtra("loadUrl", "" + paramBaseSlider.getBundle().get("url"));
			intent.putExtra("title", "" + paramBaseSlider.getBundle().get("name"));
			MobclickAgent.onEvent(context, "20003");
		}
		startActivity(intent);
		overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}

	@Override
	public final void onPageSelected(int paramInt) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public final void onPageScrollStateChanged(int paramInt) {
		// State 0 is idle and resumes cycling; state 1 is dragging and stops it so auto-advance
		// does not fight the user's swipe.
		switch (paramInt) {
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

	/**
	 * Pull-to-refresh stamps the current time on the header and sends MSG_REFRESH_DONE, on which
	 * DjlyHandler reloads banners and categories. The refreshing flag ignores pulls made while one
	 * is still open.
	 */
	@Override
	public final void onRefresh(PullToRefreshBase refreshView) {

		if (refreshing)
			return;

		refreshing = true;
		// Abbreviated date and time of this pull, shown as the header's last-updated label.
		String label = DateUtils.formatDateTime(getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getHeaderLayout().setLastUpdatedLabel(label);
		handler.sendEmptyMessage(MSG_REFRESH_DONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancels both tags this screen uses, then drops the helper.
		if (requestHelper != null) {
			requestHelper.cancelRequests("LXJ_DJLY_BANNER_DATA");
			requestHelper.cancelRequests("LXJ_DJLX_DATA");
			requestHelper = null;
		}

		// A null token removes every queued message so none reach the destroyed activity.
		handler.removeCallbacksAndMessages(null);

		Mtq_Application.pendingList.remove(this);
	}

	/** 景点单点击事件 */
	AdapterView.OnItemClickListener itemClickListener = new ScenicItemClickListener3(this);

	/** 活动点击事件 */
	View.OnClickListener clickListener = new ActivityClickListener(this);

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("Lxj_DJLY_Activity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("Lxj_DJLY_Activity");
		// Restarts banner cycling on return; slider is assigned in onCreate, which runs before the
		// first onResume.
		slider.startAutoCycle();
	}
}
