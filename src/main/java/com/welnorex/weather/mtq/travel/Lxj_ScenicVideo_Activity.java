/*
 * Shows scenic videos in a grid under an ad banner, loading both over the network in a fixed
 * chain: onCreate sizes the banner area and calls loadBanners, and parseBannerData calls
 * loadVideoList only when the banner reply parses to a non-empty list. parseVideoData stores the
 * video list and always ends by posting msgScenicData to the handler, while an empty banner reply
 * posts msgBannerFailed instead. showData then fills the grid adapter and builds either one static
 * ad image or an auto-cycling slider from bannerAds. The static helpers work on the activity
 * passed to them, sharing its lists, adapter and handler with the refresh, page-change and
 * slider-click callbacks.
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
import com.welnorex.weather.adapter.VideoAdapter;
import com.welnorex.weather.huodong.Huodong_webview;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.mtq.scenicsearch.SjspDownloadLiveComponentA;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.view.pulltorefresh.PullRefreshListener;
import com.welnorex.weather.view.pulltorefresh.PullToRefreshBase;
import com.welnorex.weather.view.pulltorefresh.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click, slider-click, page-change and pull-refresh listener, so every callback
 * reads and writes the same fields.
 */
public class Lxj_ScenicVideo_Activity extends SwipeBackActivity implements
		View.OnClickListener, BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener, PullRefreshListener {

	SliderLayout bannerSlider;
	LinearLayout indicatorLayout;
	Context context;
	private RelativeLayout rootLayout;
	private ImageView imageButton;
	GridView gridView;
	VideoAdapter adapter;
	ImageRequester dataRequester;
	PullToRefreshScrollView scrollView;
	ImageView advImage;
	View contentLayout;
	private TextView reloadView;
	TextView tipsView;
	
	// 数据读取完成
	private final int msgScenicData = 0x2000;
	/**
	 * Message.what codes posted to the handler; keep them distinct from each other and from the
	 * literal 600 that showData posts.
	 */
	private final int msgBannerDelay = 0x2003;
	private final int msgTimeout = 0x2002;
	// 下拉刷新
	private final int msgRefresh = 0x2005;
	private final int msgBannerData = 0x2006;
	//banner广告失败
	private final int msgBannerFailed = 0x2007;
	
	private String titleText = "实景带你去旅游";
	/**
	 * Guards onRefresh so a second pull while one is in progress posts no extra msgRefresh.
	 */
	boolean refreshing = false;

	/**
	 * Map returned by WeatherDataParser.parseScenicVideos; the video list sits under the key
	 * "scenicvideo".
	 */
	HashMap dataMap = new HashMap();
	// 视频
	ArrayList videoList = new ArrayList();

	// Banner列表
	ArrayList bannerList = new ArrayList();
	// 广告列表
	ArrayList bannerAds = new ArrayList();
	
	/**
	 * Filled from the default display's metrics in onCreate; screenWidth drives bannerHeight.
	 */
	int screenHeight = 0;
	int screenWidth = 0;
	int bannerHeight = 0;
	/**
	 * Slider period in milliseconds; showData replaces it with the first ad's displayTime in
	 * seconds times 1000.
	 */
	long bannerInterval = 3000;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lxj_scenicvidio);
		// Registered in the application's pendingList here and removed again in onDestroy.
		Mtq_Application.pendingList.add(this);
		context = this;
		((TextView) findViewById(R.id.tv_title_text)).setText(titleText);
		findViewById(R.id.layout_title_back).setBackgroundResource(R.color.transparentBlack0);
		findViewById(R.id.title_back_finish).setOnClickListener(this);
		imageButton = (ImageView) findViewById(R.id.image_btn);
		imageButton.setOnClickListener(this);
		imageButton.setVisibility(View.INVISIBLE);
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = AppUtils.getStatusBarHeight(context);
		// From KitKat on, the status bar is made translucent, so statusLayout is given exactly the
		// status bar height to keep the title below it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
			WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout statusLayout = (RelativeLayout) findViewById(R.id.statusLayout);
			android.widget.LinearLayout.LayoutParams sl = new android.widget.LinearLayout.LayoutParams(
			android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
			statusBarHeight);
			statusLayout.setLayoutParams(sl);
		}
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		screenHeight = outMetrics.heightPixels;
		screenWidth = outMetrics.widthPixels;
		// Banner keeps a 2:1 ratio, e.g. a 1080-pixel-wide screen gives a 540-pixel banner.
		bannerHeight = screenWidth / 2; 
		advImage = (ImageView) findViewById(R.id.adv);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.scroll);
		rootLayout = (RelativeLayout) findViewById(R.id.rootView);
		rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		dataRequester = new ImageRequester(context);
		gridView = (GridView) findViewById(R.id.scenicvidio_girdview);
		scrollView.setOnRefreshListener(this);
		gridView.setOnItemClickListener(new VideoItemClickListener(this));
		indicatorLayout = (LinearLayout) findViewById(R.id.custom_indicator);
		contentLayout = findViewById(R.id.content_layout);
		// Content stays hidden at start, while the loading dialog below is shown.
		contentLayout.setVisibility(View.GONE);
		reloadView = (TextView) findViewById(R.id.reloadView);
		reloadView.setOnClickListener(new RefreshClickListener(this));
		tipsView = (TextView) findViewById(R.id.tipsTextView);
		
		Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null, "玩命加载中...");

		bannerSlider = (SliderLayout) findViewById(R.id.slider);
		// The slider and the single ad image get the same height, because showData shows only one
		// of them.
		android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) bannerSlider.getLayoutParams();
		params.height = bannerHeight;
		bannerSlider.setLayoutParams(params);
		
		android.widget.RelativeLayout.LayoutParams advParams = (android.widget.RelativeLayout.LayoutParams) advImage.getLayoutParams();
		advParams.height = bannerHeight;
		advImage.setLayoutParams(advParams);
		
		// 请求Banner数据
		loadBanners();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_finish:
			finish();
			// Pairs finish with a slide-out-to-the-right exit animation.
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Mtq_Application.pendingList.remove(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// These analytics page calls pair with onResume's onPageStart and onResume.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("Lxj_ScenicVideo_Activity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("Lxj_ScenicVideo_Activity");
		// Auto cycling runs only while visible; onStop stops it and the page-scroll callback
		// pauses it during drags.
		bannerSlider.startAutoCycle();
	}

	@Override
	protected void onStop() {
		super.onStop();
		bannerSlider.stopAutoCycle();
	}

	/**
	 * 加载视频列表
	 */
	final void loadVideoList() {
		// Each load creates a fresh requester, and showData later uses whichever requester was
		// created last to load the single ad image.
		dataRequester = new ImageRequester(context);
		Map<String, String> postParams = new HashMap<String, String>();
		// The device id is sent as the token, the same as in loadBanners.
		postParams.put("token", Mtq_Application.deviceId);
		dataRequester.postRequest(ApiEndpoints.getScenicVideo(), postParams);
		dataRequester.setRequestTag("LXJ_DJLX_DATA");
		dataRequester.setListener(new ResponseCallback(this));
	}

	public static void startDownloadComponent(Context context,
			boolean isNeedPlayAd) {
		Intent intent = new Intent(context, SjspDownloadLiveComponentA.class);
		// CLEAR_TOP reuses an existing instance of the target activity and finishes any activities
		// above it; isNeedPlayAd travels under the key "isUpdate".
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("isUpdate", isNeedPlayAd);

		context.startActivity(intent);
	}

	/**
	 * 解析景区视频数据
	 */
	static void parseVideoData(Lxj_ScenicVideo_Activity activity, String data) {
		// A null or empty parse result leaves videoList unchanged, so showData shows whatever list
		// was held before.
		activity.dataMap = WeatherDataParser.parseScenicVideos(data);
		Mtq_Application.syncPoint();
		if (activity.dataMap != null && activity.dataMap.size() != 0) {
			if (activity.dataMap.containsKey("scenicvideo")) {
				activity.videoList = (ArrayList) activity.dataMap.get("scenicvideo");
			} else {
				Mtq_Application.syncPoint();
			}
			// The message is posted in both branches, so the handler hears back after every video
			// reply, even an empty one.
			Message message = new Message();
			message.what = activity.msgScenicData;
			activity.handler.sendMessage(message);
		} else {
			Message message = new Message();
			message.what = activity.msgScenicData;
			activity.handler.sendMessage(message);
		}
	}

	/**
	 * 解析Banner数据, 成功后加载视频列表
	 */
	static void parseBannerData(Lxj_ScenicVideo_Activity activity, String data) {
		// bannerList holds every ad group; only groups with adTypeId "3" feed the banner.
		activity.bannerList = WeatherDataParser.parseAds(data);
		Mtq_Application.syncPoint();
		if (activity.bannerList != null && activity.bannerList.size() != 0) {
			for (int index = 0; index < activity.bannerList.size(); index++) {
				// Each matching group overwrites bannerAds, so with several "3" groups the last
				// one wins.
				if (((HashMap) activity.bannerList.get(index)).get("adTypeId").equals("3")) {
					activity.bannerAds = (ArrayList) ((HashMap) activity.bannerList.get(index)).get("datas");
					Mtq_Application.syncPoint();
				}
			}
			// Videos are requested only after a non-empty banner reply, which makes the two loads
			// sequential.
			activity.loadVideoList();
		} else {
			Mtq_Application.syncPoint();
			// On an empty banner reply no video request is made; the handler receives
			// msgBannerFailed instead.
			Message message = new Message();
			message.what = activity.msgBannerFailed;
			activity.handler.sendMessage(message);
		}
	}

	/**
	 * 显示视频列表和Banner
	 */
	static void showData(Lxj_ScenicVideo_Activity activity) {
		// The adapter is built once and later refreshes only swap its items, keeping the grid's
		// adapter instance.
		if (activity.adapter == null) {
			Mtq_Application.syncPoint();
			activity.adapter = new VideoAdapter(activity, activity.videoList);
			activity.gridView.setAdapter(activity.adapter);
		} else {
			Mtq_Application.syncPoint();
			activity.adapter.setItems(activity.videoList);
		}
		// Exactly one ad shows as a plain image with its own click listener; zero ads or two or
		// more take the slider path.
		if (activity.bannerAds.size() == 1) {
			// 只有一张广告时显示单图
			activity.bannerSlider.setVisibility(View.GONE);
			activity.advImage.setVisibility(View.VISIBLE);
			activity.dataRequester.loadImageWithPlaceholder(activity.advImage,
					((String) ((HashMap) activity.bannerAds.get(0)).get("imgUrl")).toString(),
					R.drawable.banner_2, R.drawable.banner_2);
			activity.advImage.setOnClickListener(new DirectUrlClickListener(activity));
		} else {
			if (activity.bannerAds.size() > 0) {
				// displayTime is parsed with a fallback of 3, e.g. "5" gives 5000 ms and an
				// unparsable value gives 3000 ms.
				activity.bannerInterval = AppUtils.toInt(
						(String) ((HashMap) activity.bannerAds.get(0)).get("displayTime"), 3) * 1000;
			}
			// Each slide's bundle carries the ad's directUrlTo under "url" and its name under
			// "name", which onSliderClick reads back.
			for (int index = 0; index < activity.bannerAds.size(); index++) {
				TextSliderView slider = new TextSliderView(activity);
				slider.description(((String) ((HashMap) activity.bannerAds.get(index)).get("name")).toString())
						.image(((String) ((HashMap) activity.bannerAds.get(index)).get("imgUrl")).toString())
						.setScaleType(BaseSliderView.ScaleType.Fit).setOnSliderClickListener(activity);
				slider.bundle(new Bundle());
				slider.getBundle().putString("url",
						(String) ((HashMap) activity.bannerAds.get(index)).get("directUrlTo"));
				slider.getBundle().putString("name",
						(String) ((HashMap) activity.bannerAds.get(index)).get("name"));
				activity.bannerSlider.addSlider(slider);
			}
			activity.bannerSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
			activity.bannerSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
			activity.bannerSlider.setCustomAnimation(new DescriptionAnimation());
			activity.bannerSlider.setDuration(activity.bannerInterval);
			// Removing before adding stops repeated showData calls from registering the activity
			// twice as a page listener.
			activity.bannerSlider.removeOnPageChangeListener(activity);
			activity.bannerSlider.addOnPageChangeListener(activity);
			activity.bannerSlider.setPresetTransformer("Default");
			activity.bannerSlider.startAutoCycle();
			activity.bannerSlider.setVisibility(View.VISIBLE);
			// Posts what 600 after half a second.
			activity.handler.sendEmptyMessageDelayed(600, 500L);
		}
	}

	// handler处理
	@SuppressLint("HandlerLeak")
	Handler handler = new ScenicVideoHandler(this);

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	// Banner点击
	@Override
	public void onSliderClick(BaseSliderView slider) {
		Bundle tag = slider.getBundle();
		// Slides with no url or an empty url ignore the click.
		if (tag.get("url") != null && !tag.get("url").equals("")) {
			Intent intent;
			// Link type "0" opens the url with ACTION_VIEW in an outside app; any other type opens
			// it in Huodong_webview with the ad name as the title, and only that branch logs the
			// "20004" analytics event.
			if (AppUtils.getLinkType("" + slider.getBundle().get("url"))
					.equals("0")) {
				Uri uri = Uri.parse("" + slider.getBundle().get("url"));
				intent = new Intent(Intent.ACTION_VIEW, uri);
			} else {
				intent = new Intent(Lxj_ScenicVideo_Activity.this,
						Huodong_webview.class);
				intent.putExtra("loadUrl", "" + slider.getBundle().get("url"));
				intent.putExtra("title", "" + slider.getBundle().get("name"));
				MobclickAgent.onEvent(context, "20004");
			}
			startActivity(intent);
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
		}

	}

	@Override
	public void onRefresh(PullToRefreshBase base) {
		// Stamps the header's last-updated label with the current date and time, then hands the
		// reload to the handler via msgRefresh.
		if(!refreshing){
			refreshing = true;
			String label = DateUtils.formatDateTime(
				getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
					| DateUtils.FORMAT_SHOW_DATE
					| DateUtils.FORMAT_ABBREV_ALL);
			base.getHeaderLayout().setLastUpdatedLabel(label);
			handler.sendEmptyMessage(msgRefresh);
			
		}		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// ViewPager scroll states: 1 (dragging) stops auto cycling while the user swipes, 0 (idle)
		// restarts it, and 2 (settling) changes nothing.
		switch(state){
		case 0:
			bannerSlider.startAutoCycle();
			break;
		case 1:
			bannerSlider.stopAutoCycle();
			break;
		case 2:
			
			break;
		}
	}

	/**
	 * 加载Banner数据
	 */
	final void loadBanners() {
		dataRequester = new ImageRequester(context);
		Map<String, String> postParams = new HashMap<String, String>();
		postParams.put("token", Mtq_Application.deviceId);
		// City id and the last known latitude and longitude come from the application's map
		// config, so the returned ads depend on the current location.
		postParams.put("cityid", "" + Mtq_Application.mapConfig.getCityId());
		postParams.put("lat",
				"" + Mtq_Application.mapConfig.getLatitude());
		postParams
				.put("lng",
						"" + Mtq_Application.mapConfig.getLongitude());
		dataRequester.postRequest(ApiEndpoints.queryAdDatas(), postParams);
		dataRequester.setRequestTag("LXJ_VEDIO_BANNER_DATA");
		dataRequester.setListener(new CarouselResponseListener(this));
	}
}
