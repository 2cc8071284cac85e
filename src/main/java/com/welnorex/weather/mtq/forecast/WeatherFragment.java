/*
 * Runs the main forecast screen: a ViewPager of per-city WeatherForecastFragment pages driven by
 * two static, index-aligned lists, weatherInfoList (one WeatherSummary per row of the weather
 * table) and fragmentList (one page per summary). onCreateView makes sure a default city row
 * exists, loadCityList turns the table into summaries with the located city (column 8 = "1")
 * first, and delayed messages to uiHandler drive later setup such as initPager. Pull-to-refresh in
 * onRefresh posts a request with this fragment as listener, and resolveAndUpdateView merges each
 * section of a response string into the summary, the database row and the page. applyLocation
 * rewrites the located city after a position fix, while updateBackground and fadeOutBackground
 * swap and fade the stacked background layers. The static package-level methods take the fragment
 * as an argument and work on the shared static state.
 */
package com.welnorex.weather.mtq.forecast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.welnorex.tools.AppUtils;
import com.welnorex.tools.WeatherIcons;
import com.welnorex.tools.LocationService;
import com.welnorex.tools.MapCallback;
import com.welnorex.tools.MyToast;
import com.welnorex.tools.PrefsUtil;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.database.DbTableUtils;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.model.WeatherSummary;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.share.ShareCallback;
import com.welnorex.weather.mtq.share.ShareHelper;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.net.RequestCallback;
import com.welnorex.weather.view.WelnorexScrollView;
import com.welnorex.weather.view.MarqueeTextView;
import com.welnorex.weather.view.MessageImageView;
import com.welnorex.weather.view.RefreshListener;
import com.welnorex.weather.view.RefreshableView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：天气预报展示页
 */
@SuppressLint("NewApi")
public final class WeatherFragment extends Fragment
		implements MapCallback, RequestCallback, RefreshListener {
	/**
	 * Static so the static helpers below can reach it; each onCreateView replaces it with the
	 * pager from the newly inflated layout.
	 */
	public static ViewPager viewPager;
	/**
	 * Created in initPager over the activity's support FragmentManager; every add or remove on the
	 * two lists is followed by notifyDataSetChanged on it.
	 */
	public static WeatherPagerAdapter pagerAdapter;
	public static FragmentManager fragmentManager;
	/**
	 * Raw list of WeatherForecastFragment pages. Its size must match weatherInfoList because every
	 * method indexes both lists with the same page index.
	 */
	public static List fragmentList;
	/**
	 * One Boolean.TRUE per page, rebuilt in initPager and resetIndicators whenever the page count
	 * changes.
	 */
	public static List checkStates;
	/**
	 * Raw list of WeatherSummary. When a located city exists it sits at index 0, because
	 * loadCityList adds it first and applyLocation inserts or replaces at 0.
	 */
	public static List weatherInfoList;
	/**
	 * Page showPendingPage switches to. applyLocation sets it to 0 whenever it removes a page; it
	 * starts at -1, so showPendingPage must not run before one has been set.
	 */
	public static int pendingIndex = -1;
	/**
	 * Set while applyLocation removes pages. onResume sends message 8192 when it is still set, and
	 * showPendingPage clears it once the pager shows the pending page.
	 */
	public static boolean isUpdating = false;
	/**
	 * Page on screen. It indexes alphaValues, the theme image paths and the weather-code
	 * comparisons with neighbouring pages, so it must stay below both list sizes.
	 */
	public static int currentIndex = 0;
	LinearLayout backLayout2;
	LinearLayout backLayout3;
	private RelativeLayout titleLayout;
	/**
	 * Screen height minus 105dp in pixels, computed once per view creation.
	 */
	private int contentHeight;
	LinearLayout gisShowLayout;
	private ImageRequester weatherRequest;
	private View rootView;
	private MessageImageView titleLeftImage;
	private MessageImageView userIcon;
	private ImageView shareButton;
	TextView stationNameText;
	private TextView stationAddText;
	private ImageView stationLineImage;
	RadioGroup pageIndicatorGroup;
	MarqueeTextView gisAddressText;
	ImageView gisImage;
	private WelnorexScrollView scrollView;
	RefreshableView refreshView;
	private SharedPreferences firstPrefs;
	/**
	 * "locationInfo" preferences holding the last resolved address and, when a city was matched,
	 * the latitude and longitude strings; onRefresh falls back to them when the live location
	 * values are missing.
	 */
	SharedPreferences locationPrefs;
	LinearLayout backLayout1;
	Context context;
	/**
	 * Rows of the weather table whose column 8 is "0" (ordinary cities), as loaded by
	 * loadCityList; applyLocation reads its length to decide whether to trim cities.
	 */
	String[][] otherCities = null;
	/**
	 * Rows whose column 8 is "1" (the located city). loadCityList builds a page from them only
	 * when exactly one row matches.
	 */
	String[][] locationCities = null;
	/**
	 * True when a located city row was loaded. initPager starts the location helper with a
	 * RefreshCallback when it is true, while resolveAndUpdateView starts it with a
	 * WeatherDataListener when it is false.
	 */
	boolean isLocationReady = true;
	LocationService locationHelper = null;
	/**
	 * City name that applyLocation parses from the address and then narrows against the city table
	 * before the final lookup on column 1.
	 */
	String currentCityName = "";
	int cityCount = 0;
	int weatherInfoSize = 0;
	int spareIndex = 0;
	private long lastClickTime = 0;
	private long lastTapTime = 0;
	/**
	 * Stored scroll fade per page, 0 to 255. onLocationChanged writes it for the current page, and
	 * the background methods reapply it to a newly set backLayout1 drawable; there are nine slots,
	 * one per page index.
	 */
	int[] alphaValues = new int[9];
	private Gson gson = new Gson();
	private String lastLocation = "";
	private String lastSummary = "";
	private float[][] scrollThresholds = new float[][] { { -150.0F, 40.0F, 0.1F }, { 50.0F, 180.0F, 0.3F } };
	private int[] backgroundIds = { R.drawable.wow, R.drawable.wow };
	private int[] weatherIconIds = { R.drawable.f_1, R.drawable.f_2, R.drawable.f_3, R.drawable.f_4, R.drawable.f_8,
			R.drawable.f_5, R.drawable.f_6, R.drawable.f_7, R.drawable.f_8 };
	private int[] snowflakeIds = { R.drawable.snowflake_l, R.drawable.snowflake_s, R.drawable.snowflake_m,
			R.drawable.snowflake_xl, R.drawable.snowflake_xxl };
	private boolean firstLaunch = true;
	/**
	 * Runs from alpha 1 to 0 over 1000 ms on backLayout2 with fill-after, so the layer stays
	 * transparent after updateBackground finishes.
	 */
	private AlphaAnimation fadeInAnimation = new AlphaAnimation(1.0F, 0.0F);
	/**
	 * Runs from alpha 1 to 0 on backLayout3 without fill-after, so the layer shows again once
	 * fadeOutBackground's animation ends.
	 */
	AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
	/**
	 * Alternates while consecutive pages share a weather code. For example, with pages 0, 1 and 2
	 * all showing code "3": at page 1 the flag becomes true and the alternate path set pWbPaths is
	 * used; at page 2 the flag and the matching pair make it false and wbPaths is used again, so
	 * neighbouring pages get different images.
	 */
	boolean sameWeatherFlag = false;
	/**
	 * Passed to loadUpCity in applyLocation, so upload replies arrive here rather than on
	 * uiHandler.
	 */
	Handler weatherHandler = new MessageHandler(this);
	private View.OnClickListener clickListener = new MainClickListener(this);
	ViewPager.OnPageChangeListener pageChangeListener = new WeatherPageChangeListener(this);

	/**
	 * Posted with a 1200 ms delay by scheduleRefresh when a pull-to-refresh is cancelled.
	 */
	Runnable refreshRunnable = new HandlerRefreshTask(this);
	/**
	 * Receives the numeric message codes this class sends (512, 768, 769, 8192, 131072, 131073)
	 * and turns them into UI work on the main thread.
	 */
	Handler uiHandler = new WeatherFragmentHandler(this);

	/**
	 * Reads both preference files before any view exists, so onCreateView can rely on firstLaunch
	 * and locationPrefs. The ShareSDK init here is paired with stopSDK in onDestroy.
	 */
	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.context = this.getActivity();
		this.firstPrefs = this.context.getSharedPreferences("first_pref", Context.MODE_PRIVATE);
		this.locationPrefs = this.context.getSharedPreferences("locationInfo", Context.MODE_PRIVATE);
		// A missing key reads as true, so a fresh install counts as a first launch until
		// onCreateView writes false.
		this.firstLaunch = this.firstPrefs.getBoolean("isFirstIn", true);

		ShareSDK.initSDK(context);
	}

	/**
	 * Inflates and wires the screen, picks the first background, makes sure the weather table has
	 * at least one city, builds weatherInfoList through loadCityList and then sends message 512 to
	 * uiHandler after 500 ms. The pages themselves are created later, outside this method.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.tqyb_main_activity, null);
		this.contentHeight = (int) ((float) (Mtq_Application.screenHeight) - AppUtils.dip2px(this.context, 105.0F));

		this.gisShowLayout = (LinearLayout) this.rootView.findViewById(R.id.layout_gis_show);
		this.gisAddressText = (MarqueeTextView) this.rootView.findViewById(R.id.tv_gis_address);
		this.gisImage = (ImageView) this.rootView.findViewById(R.id.image_gis_view);

		this.titleLeftImage = (MessageImageView) this.rootView.findViewById(R.id.ivTitleBtnLeft);
		// Starts with the badge shown on the left title icon; updateShareButton in onResume later
		// sets the real badge and chooses between this icon and the user avatar.
		this.titleLeftImage.setBadge(true, true);
		this.scrollView = (WelnorexScrollView) this.rootView.findViewById(R.id.extScrollView);
		this.userIcon = (MessageImageView) this.rootView.findViewById(R.id.userIconView);
		this.userIcon.setOnClickListener(this.clickListener);
		this.shareButton = (ImageView) this.rootView.findViewById(R.id.ivShareBtn);
		this.shareButton.setOnClickListener(this.clickListener);
		this.stationNameText = (TextView) this.rootView.findViewById(R.id.tv_stationName);
		this.stationAddText = (TextView) this.rootView.findViewById(R.id.tv_stationAdd);
		this.rootView.findViewById(R.id.station_layout).setOnClickListener(this.clickListener);
		this.stationLineImage = (ImageView) this.rootView.findViewById(R.id.image_stationline);
		this.stationLineImage.setOnClickListener(this.clickListener);
		this.pageIndicatorGroup = (RadioGroup) this.rootView.findViewById(R.id.viewGroup);
		viewPager = (ViewPager) this.rootView.findViewById(R.id.pager_fragment);
		Rect displayFrame = new Rect();
		this.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(displayFrame);
		int statusBarHeight = AppUtils.getStatusBarHeight(this.getActivity());
		// From KitKat on, the status spacer is resized to the status bar height so the content
		// below it does not slide under the bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			RelativeLayout statusLayout = (RelativeLayout) this.rootView.findViewById(R.id.statusLayout);
			RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
			statusLayout.setLayoutParams(statusParams);
		}


		Mtq_Application.syncPoint();

		// Pager height = screen height − 64dp − status bar. For example, on a 1920 px screen at
		// density 3 with a 75 px status bar: 1920 − 192 − 75 = 1653 px, placed below the GIS
		// address row.
		RelativeLayout.LayoutParams vpParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				Mtq_Application.screenHeight
						- (int) AppUtils.dip2px(this.context, 64.0F)
						- statusBarHeight);
		vpParams.addRule(RelativeLayout.BELOW, R.id.layout_gis_show);
		viewPager.setLayoutParams(vpParams);
		this.backLayout1 = (LinearLayout) this.rootView.findViewById(R.id.weatherBackLayout1);
		this.backLayout2 = (LinearLayout) this.rootView.findViewById(R.id.weatherBackLayout2);
		this.backLayout3 = (LinearLayout) this.rootView.findViewById(R.id.weatherBackLayout3);
		this.titleLayout = (RelativeLayout) this.rootView.findViewById(R.id.titleLayout);
		// Custom backgrounds win when the "check_state" preference is on and the first custom path
		// is non-empty; otherwise the default weather images or the theme images are used. Each
		// choice is indexed by the static currentIndex, which may be non-zero when the view is
		// recreated.
		if (!PrefsUtil.getBoolean2(this.context, "check_state")
				|| Mtq_Application.bgImagePaths[0] == null
				|| Mtq_Application.bgImagePaths[0].equals("")) {
			if (Mtq_Application.useDefaultBg) {
				this.backLayout1.setBackgroundDrawable(
						new BitmapDrawable(
								AppUtils.decodeBitmap(Mtq_Application.wbPaths[currentIndex], Mtq_Application.screenWidth,
										Mtq_Application.screenHeight)));
			} else {
				this.backLayout1.setBackgroundDrawable(new BitmapDrawable(AppUtils.decodeBitmap(
						Mtq_Application.themeImagePaths[currentIndex],
						Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
			}
		} else {
			this.backLayout1.setBackgroundDrawable(new BitmapDrawable(
					AppUtils.decodeBitmap(Mtq_Application.bgImagePaths[currentIndex], Mtq_Application.screenWidth,
							Mtq_Application.screenHeight)));
		}

		// Starts the first fade with a random index 0–8; in the custom-background branch that
		// index selects the bgImagePaths entry.
		this.updateBackground(new Random().nextInt(9));
		this.refreshView = (RefreshableView) this.rootView.findViewById(R.id.refresh_root);
		this.refreshView.setRefreshListener(this);
		this.titleLeftImage.setOnClickListener(this.clickListener);
		// On a first launch the flag is committed synchronously, so later launches take the else
		// branch. A default city row is inserted, and isLocationReady is cleared because no
		// located row exists yet.
		if (this.firstLaunch) {
			SharedPreferences.Editor editor = this.firstPrefs.edit();
			editor.putBoolean("isFirstIn", false);
			editor.commit();
			this.isLocationReady = false;
			// Column layout of a weather-table row: 0 city id, 1 name, 2 latitude, 3 longitude, 7
			// last-update millis, 8 located flag, 13 and 14 the push and alarm flags, 17 weather
			// code. The timestamp is backdated by 960000 ms (16 minutes), and "0" in column 8
			// makes it an ordinary city.
			String[] defaultRow = new String[] { "10000", "北京", "39.949723", "116.345541", null, null, null,
					String.valueOf(System.currentTimeMillis() - 960000L), "0", null, null, null, null,
					"1", "1", null, null, "0" };
			// Two-character names are shown with two spaces between the characters, e.g. "AB"
			// becomes "A  B"; any other length is shown as is.
			if (defaultRow[1].length() == 2) {
				this.stationNameText.setText(defaultRow[1].substring(0, 1) + "  " + defaultRow[1].substring(1, 2));
			} else {
				this.stationNameText.setText(defaultRow[1]);
			}

			DbTableUtils.insertRow(Mtq_Application.mainDatabase, Mtq_Application.weatherTable, defaultRow);
		} else {
			// On later launches the default row is inserted again only when the table returns
			// nothing at all and also has no row with the default id.
			String[][] allRows = DbTableUtils.queryAllRows(Mtq_Application.mainDatabase, Mtq_Application.weatherTable);
			String[] defaultCityRow = DbTableUtils.queryFirstRow(Mtq_Application.mainDatabase, Mtq_Application.weatherTable, Mtq_Application.weatherColumns[0], "10000");
			if (allRows == null && defaultCityRow == null) {
				String[] defaultRow = new String[] { "10000", "北京", "39.949723", "116.345541", null, null, null,
						String.valueOf(System.currentTimeMillis() - 960000L), "0", null, null, null, null,
						"1", "1", null, null, "0" };
				if (defaultRow[1].length() == 2) {
					this.stationNameText.setText(defaultRow[1].substring(0, 1) + "  " + defaultRow[1].substring(1, 2));
				} else {
					this.stationNameText.setText(defaultRow[1]);
				}

				DbTableUtils.insertRow(Mtq_Application.mainDatabase, Mtq_Application.weatherTable, defaultRow);
			}

		}

		Mtq_Application.syncPoint();
		// loadCityList must run before the delayed message, because that message's work reads
		// weatherInfoList.
		this.loadCityList();

		this.uiHandler.sendEmptyMessageDelayed('\u0200', 500L);
		return this.rootView;
	}

	/**
	 * Rebuilds weatherInfoList from the weather table: the single located row first, then every
	 * ordinary row except one with the located row's id. The station name is set from the first
	 * located row when any exist.
	 */
	private void loadCityList() {
		// The old list is cleared before being dropped, so any other holder of that same list
		// object also sees it empty.
		if (weatherInfoList != null) {
			weatherInfoList.clear();
			weatherInfoList = null;
		}

		weatherInfoList = new ArrayList();
		this.locationCities = DbTableUtils.queryRowsByValue(Mtq_Application.mainDatabase,
				Mtq_Application.weatherTable, Mtq_Application.weatherColumns[8], "1");
		if (this.locationCities != null) {
			// The title shows the first located row even when several located rows exist and none
			// of them is added to the list below.
			if (this.locationCities[0][1].length() == 2) {
				this.stationNameText.setText(this.locationCities[0][1].substring(0, 1) + "  "
						+ this.locationCities[0][1].substring(1, 2));
			} else {
				this.stationNameText.setText(this.locationCities[0][1]);
			}

			// Only exactly one located row gets a page; with two or more, none of them is added,
			// and isLocationReady keeps its earlier value.
			if (this.locationCities.length == 1) {
				this.isLocationReady = true;
				// Columns map to summary setters by position: 2/3 go to high/low (the coordinates
				// sent by onRefresh), 7 to pressure (last-update millis), 8 to sunrise (located
				// flag) and 17 to source (weather code). The rows must have at least 20 columns
				// because indexes up to 19 are read.
				WeatherSummary ws = new WeatherSummary();
				ws.setTitle(this.locationCities[0][0]);
				ws.setSubtitle(this.locationCities[0][1]);
				ws.setHigh(this.locationCities[0][2]);
				ws.setLow(this.locationCities[0][3]);
				ws.setLiveData(this.locationCities[0][4]);
				ws.setStationLiveData(this.locationCities[0][5]);
				ws.setWarningData(this.locationCities[0][6]);
				ws.setPressure(this.locationCities[0][7]);
				ws.setSunrise(this.locationCities[0][8]);
				ws.setAirData(this.locationCities[0][9]);
				ws.setWeekForecast(this.locationCities[0][10]);
				ws.setFortnightForecast(this.locationCities[0][11]);
				ws.setMonthForecast(this.locationCities[0][12]);
				ws.setPushFlag(this.locationCities[0][13]);
				ws.setAlarmFlag(this.locationCities[0][14]);
				ws.setHourlyData(this.locationCities[0][15]);
				ws.setLiveMapData(this.locationCities[0][16]);
				ws.setSource(this.locationCities[0][17]);
				ws.setLifeIndexData(this.locationCities[0][18]);
				ws.setNowcastData(this.locationCities[0][19]);
				weatherInfoList.add(ws);
			} else {
				Mtq_Application.syncPoint();
			}
		} else {
			this.isLocationReady = false;
			Mtq_Application.syncPoint();
		}

		this.otherCities = DbTableUtils.queryRowsByValue(Mtq_Application.mainDatabase, Mtq_Application.weatherTable,
				Mtq_Application.weatherColumns[8], "0");
		if (this.otherCities != null) {
			for (int i = 0; i < this.otherCities.length; ++i) {
				// An ordinary row with the same id as the located row is skipped so one city never
				// gets two pages; only the first located row is used for this comparison.
				if (this.locationCities == null || !this.otherCities[i][0].equals(this.locationCities[0][0])) {
					WeatherSummary ws = new WeatherSummary();
					ws.setTitle(this.otherCities[i][0]);
					ws.setSubtitle(this.otherCities[i][1]);
					ws.setHigh(this.otherCities[i][2]);
					ws.setLow(this.otherCities[i][3]);
					ws.setLiveData(this.otherCities[i][4]);
					ws.setStationLiveData(this.otherCities[i][5]);
					ws.setWarningData(this.otherCities[i][6]);
					ws.setPressure(this.otherCities[i][7]);
					ws.setSunrise(this.otherCities[i][8]);
					ws.setAirData(this.otherCities[i][9]);
					ws.setWeekForecast(this.otherCities[i][10]);
					ws.setFortnightForecast(this.otherCities[i][11]);
					ws.setMonthForecast(this.otherCities[i][12]);
					ws.setPushFlag(this.otherCities[i][13]);
					ws.setAlarmFlag(this.otherCities[i][14]);
					ws.setHourlyData(this.otherCities[i][15]);
					ws.setLiveMapData(this.otherCities[i][16]);
					ws.setSource(this.otherCities[i][17]);
					ws.setLifeIndexData(this.otherCities[i][18]);
					ws.setNowcastData(this.otherCities[i][19]);
					weatherInfoList.add(ws);
				}
			}
		}

	}

	/**
	 * Restarts page analytics, then replays work the fragment may have missed while paused: a
	 * pending list rebuild (8192) and a background change (131073, the same code sent when a
	 * city's weather code changes).
	 */
	@Override
	public final void onResume() {
		super.onResume();
		Mtq_Application.syncPoint();
		MobclickAgent.onPageStart("TQYB_Fragment");
		if (isUpdating) {
			this.uiHandler.sendEmptyMessage(8192);
		}

		// The global flag is cleared before the message is sent, so one background change triggers
		// one refresh.
		if (Mtq_Application.bgChanged) {
			Mtq_Application.bgChanged = false;
			Message msg = new Message();
			msg.what = 131073;
			this.uiHandler.sendMessage(msg);
		}

		this.updateShareButton();
	}

	@Override
	public final void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TQYB_Fragment");
	}

	/**
	 * Called with a page's scroll offset and threshold. It refreshes that page's visible views
	 * and, for the page on screen only, cross-fades backLayout1 against backLayout3. The alpha
	 * applied comes from the value stored by the previous call, and the stored value is updated
	 * afterwards, so the display trails the scroll by one callback.
	 */
	@Override
	public final void onLocationChanged(float scrollY, float threshold, int position, int page) {
		Mtq_Application.syncPoint();
		if (page == 0 && ((WeatherSummary) weatherInfoList.get(page)).getSunrise().equals("1")) {
			String errInfo2 = "@@scroll=" + scrollY + "," + AppUtils.dip2px(this.getActivity(), 245.0F);
			Mtq_Application.syncPoint();
		}

		((WeatherForecastFragment) fragmentList.get(page)).refreshVisibleViews();
		if (page == currentIndex) {
			// 背景图透明度调节
			if (scrollY <= threshold) {
				this.backLayout1.getBackground().setAlpha(255 - this.alphaValues[page]);
				this.backLayout3.getBackground().setAlpha(this.alphaValues[page]);
			} else {
				this.backLayout1.getBackground().setAlpha(0);
				this.backLayout3.getBackground().setAlpha(255);
			}

			if (scrollY <= threshold) {
				// Stored fade is scrollY/threshold·255, truncated. For example, threshold 300 and
				// scrollY 150 give 127; the next call then sets backLayout1 to 128 and backLayout3
				// to 127. Past the threshold it saturates at 255, which the background methods
				// treat as "leave the new drawable opaque".
				this.alphaValues[page] = (int) (scrollY / threshold * 255.0F);
			} else {
				this.alphaValues[page] = 255;
			}
		}

	}

	/**
	 * Request-listener callback. msg.arg1 is used as the page index and msg.what as the outcome.
	 * Out-of-range indexes are ignored, and every exception below is swallowed, so a bad reply
	 * never reaches the caller.
	 */
	@Override
	public final void getRequestData(Message msg) {
		// 768 goes to uiHandler before any check, so it is sent even for replies that are then
		// ignored.
		this.uiHandler.sendEmptyMessage(768);
		if (fragmentList == null || msg.arg1 >= fragmentList.size()) {
			Mtq_Application.syncPoint();
		} else {
			if (fragmentList.size() > msg.arg1 && fragmentList.get(msg.arg1) != null) {
				WeatherForecastFragment fragment = (WeatherForecastFragment) fragmentList.get(msg.arg1);
				Message message = new Message();
				// The page is told with 8197 before the outcome is examined.
				message.what = 8197;
				fragment.messageHandler.sendMessage(message);
			}

			try {
				int source = msg.what;
				Mtq_Application.syncPoint();
				switch (source) {
				// A 200 result is handed to a new DeliverMessageTask thread with the whole
				// message, keeping parsing off the calling thread.
				case 200:
					new Thread(new DeliverMessageTask(this, msg)).start();
					break;
				default:
					try {
						int i = msg.arg1;
						// Any other result compares the city's stored update time (column 7,
						// parsed as a long) with now at interval 15 and sends 1026 or 1025 to the
						// page. An empty or null timestamp throws and is caught, so no update
						// message is sent then.
						if (AppUtils.checkInterval(
								Long.valueOf(((WeatherSummary) weatherInfoList.get(i)).getPressure()).longValue(),
								System.currentTimeMillis(), 15)) {
							((WeatherForecastFragment) fragmentList.get(i)).sendUpdateMessage(1026);
						} else {
							((WeatherForecastFragment) fragmentList.get(i)).sendUpdateMessage(1025);
						}
					} catch (Exception e) {
						Mtq_Application.syncPoint();
					}
				}
			} catch (Exception requestException) {
				Mtq_Application.syncPoint();
			}

		}
	}

	/**
	 * 功能：根据定位结果写入定位城市并刷新页面
	 */
	static void applyLocation(WeatherFragment fragment) {
		// Applies a position fix in three independently guarded steps: save a display address,
		// parse a city name out of the full address, then look the name up and rewrite the located
		// city row, the lists and the pager. Each try swallows its failures, so a failed step
		// leaves earlier results in place.
		int index = 0;
		try {
			((Mtq_Application) ((Activity) fragment.context).getApplication()).sendOpenService();
			String log = "@@@address= " + Mtq_Application.mapConfig.getAddress();
			Mtq_Application.syncPoint();
			// The saved address is the first non-empty of street (plus number when present),
			// district, city or province. When all are empty the previous preference value stays.
			if (Mtq_Application.mapConfig.getStreet() != null && !Mtq_Application.mapConfig.getStreet().equals("")) {
				if (Mtq_Application.mapConfig.getStreetNumber() != null) {
					fragment.locationPrefs.edit().putString("address",
							Mtq_Application.mapConfig.getStreet() + Mtq_Application.mapConfig.getStreetNumber()).commit();
				} else {
					fragment.locationPrefs.edit().putString("address", Mtq_Application.mapConfig.getStreet()).commit();
				}
			} else if (Mtq_Application.mapConfig.getDistrict() != null
					&& !Mtq_Application.mapConfig.getDistrict().equals("")) {
				fragment.locationPrefs.edit().putString("address", Mtq_Application.mapConfig.getDistrict()).commit();
			} else if (Mtq_Application.mapConfig.getCity() != null && !Mtq_Application.mapConfig.getCity().equals("")) {
				fragment.locationPrefs.edit().putString("address", Mtq_Application.mapConfig.getCity()).commit();
			} else if (Mtq_Application.mapConfig.getProvince() != null
					&& !Mtq_Application.mapConfig.getProvince().equals("")) {
				fragment.locationPrefs.edit().putString("address", Mtq_Application.mapConfig.getProvince()).commit();
			}
		} catch (Exception e) {
		}
		// 从定位地址中解析城市名
		try {
			// With a province marker the name is the text between 省 and 市. For example, "甲省乙市丙县…"
			// gives "乙"; rows of the city table whose column 4 equals "乙" are then tried, and the
			// first whose column-1 name occurs in the text after 市 ("丙县…") replaces it, e.g. "丙".
			if (Mtq_Application.mapConfig.getAddress().contains("省")) {
				if (Mtq_Application.mapConfig.getAddress().contains("市")) {
					fragment.currentCityName = Mtq_Application.mapConfig.getAddress().substring(
							Mtq_Application.mapConfig.getAddress().indexOf("省") + 1,
							Mtq_Application.mapConfig.getAddress().indexOf("市"));
					String[][] cities = DbTableUtils.queryRowsByValue(Mtq_Application.mainDatabase,
							Mtq_Application.cityTable, Mtq_Application.cityColumns[4], fragment.currentCityName);
					String rest = Mtq_Application.mapConfig.getAddress()
							.substring(Mtq_Application.mapConfig.getAddress().indexOf("市") + 1);
					if (cities != null) {
						for (int i = 0; i < cities.length; i++) {
							if (rest.contains(cities[i][1])) {
								fragment.currentCityName = cities[i][1];
								break;
							}
						}
					} else if (fragment.currentCityName.contains("自治")) {
						// When no parent match exists and the name contains 自治, the text from
						// three characters past 自治 is kept, cut to its first two characters, and
						// matched with a LIKE query instead of an exact one.
						fragment.currentCityName = fragment.currentCityName.substring(
								fragment.currentCityName.indexOf("自治") + 3, fragment.currentCityName.length());
						if (fragment.currentCityName.length() >= 2) {
							fragment.currentCityName = fragment.currentCityName.substring(0, 2);
						}
						String[][] likeCities = DbTableUtils.queryRowsLike(Mtq_Application.mainDatabase,
								Mtq_Application.cityTable, Mtq_Application.cityColumns[4], fragment.currentCityName);
						String likeRest = Mtq_Application.mapConfig.getAddress()
								.substring(Mtq_Application.mapConfig.getAddress().indexOf("市") + 1);
						if (likeCities != null) {
							for (int i = 0; i < likeCities.length; i++) {
								if (likeRest.contains(likeCities[i][1])) {
									fragment.currentCityName = likeCities[i][1];
									break;
								}
							}
						}
					}
				} else if (Mtq_Application.mapConfig.getAddress().contains("自治")) {
					// Province but no 市: the name runs from after 省 to three characters past the
					// start of 自治, cut to two characters; LIKE matches are then checked against
					// the text after that point.
					fragment.currentCityName = Mtq_Application.mapConfig.getAddress().substring(
							Mtq_Application.mapConfig.getAddress().indexOf("省") + 1,
							Mtq_Application.mapConfig.getAddress().indexOf("自治") + 3);
					if (fragment.currentCityName.length() >= 2) {
						fragment.currentCityName = fragment.currentCityName.substring(0, 2);
					}
					String[][] cities = DbTableUtils.queryRowsLike(Mtq_Application.mainDatabase,
							Mtq_Application.cityTable, Mtq_Application.cityColumns[4], fragment.currentCityName);
					String rest = Mtq_Application.mapConfig.getAddress()
							.substring(Mtq_Application.mapConfig.getAddress().indexOf("自治") + 3);
					if (cities != null) {
						for (int i = 0; i < cities.length; i++) {
							if (rest.contains(cities[i][1])) {
								fragment.currentCityName = cities[i][1];
								break;
							}
						}
					}
				}
			} else if (Mtq_Application.mapConfig.getAddress().contains("自治区")) {
				// No province but an autonomous-region marker: the name is the text between the
				// end of 自治区 and 市, narrowed as in the province case.
				fragment.currentCityName = Mtq_Application.mapConfig.getAddress().substring(
						Mtq_Application.mapConfig.getAddress().indexOf("自治区") + 3,
						Mtq_Application.mapConfig.getAddress().indexOf("市"));
				String[][] cities = DbTableUtils.queryRowsByValue(Mtq_Application.mainDatabase,
						Mtq_Application.cityTable, Mtq_Application.cityColumns[4], fragment.currentCityName);
				String rest = Mtq_Application.mapConfig.getAddress()
						.substring(Mtq_Application.mapConfig.getAddress().indexOf("市") + 1);
				if (cities != null) {
					for (int i = 0; i < cities.length; i++) {
						if (rest.contains(cities[i][1])) {
							fragment.currentCityName = cities[i][1];
							break;
						}
					}
				}
			} else {
				// Otherwise the name is everything before the first 市. The narrowing text ends
				// after 县 (kept) or before 区 (dropped); e.g. "甲市乙区…" gives name "甲" and narrowing
				// text "乙". An address without 市 throws here, and the catch keeps the previous
				// name.
				fragment.currentCityName = Mtq_Application.mapConfig.getAddress().substring(0,
						Mtq_Application.mapConfig.getAddress().indexOf("市"));
				String[][] cities = DbTableUtils.queryRowsByValue(Mtq_Application.mainDatabase,
						Mtq_Application.cityTable, Mtq_Application.cityColumns[4], fragment.currentCityName);
				String rest = Mtq_Application.mapConfig.getAddress()
						.substring(Mtq_Application.mapConfig.getAddress().indexOf("市") + 1);
				if (Mtq_Application.mapConfig.getAddress().contains("县")) {
					rest = Mtq_Application.mapConfig.getAddress().substring(
							Mtq_Application.mapConfig.getAddress().indexOf("市") + 1,
							Mtq_Application.mapConfig.getAddress().indexOf("县") + 1);
				} else if (Mtq_Application.mapConfig.getAddress().contains("区")) {
					rest = Mtq_Application.mapConfig.getAddress().substring(
							Mtq_Application.mapConfig.getAddress().indexOf("市") + 1,
							Mtq_Application.mapConfig.getAddress().indexOf("区"));
				}
				Mtq_Application.syncPoint();
				if (cities != null) {
					for (int i = 0; i < cities.length; i++) {
						if (rest.contains(cities[i][1])) {
							fragment.currentCityName = cities[i][1];
							break;
						}
					}
				}
			}
		} catch (Exception e) {
		}
		try {
			String log = "@@？？？？" + fragment.currentCityName;
			Mtq_Application.syncPoint();
			// The final name must match a city-table row exactly on column 1; when nothing
			// matches, a toast is shown and only the saved address is displayed, without touching
			// the weather table.
			String[][] cities = DbTableUtils.queryRowsByValue(Mtq_Application.mainDatabase, Mtq_Application.cityTable,
					Mtq_Application.cityColumns[1], fragment.currentCityName);
			if (cities == null) {
				new MyToast(fragment.context, "未找到定位城市信息", 0);
				fragment.gisAddressText.setText(fragment.locationPrefs.getString("address", ""));
				// Long addresses are capped to ten times the text size in pixels; e.g. a 42 px
				// font gives a 420 px wide field.
				if (fragment.locationPrefs.getString("address", "").length() > 10) {
					int textSize = (int) fragment.gisAddressText.getPaint().getTextSize();
					fragment.gisAddressText.setWidth(textSize * 10);
				}
				if (!fragment.locationPrefs.getString("address", "").equals("")) {
					fragment.gisImage.setVisibility(View.VISIBLE);
				}
			} else {
				// Coordinates are saved only when a city matched; onRefresh reads them back when
				// the live location values are missing.
				fragment.locationPrefs.edit().putString("longitude", "" + Mtq_Application.mapConfig.getLongitude())
						.commit();
				fragment.locationPrefs.edit().putString("latitude", "" + Mtq_Application.mapConfig.getLatitude())
						.commit();
				fragment.gisAddressText.setText(fragment.locationPrefs.getString("address", ""));
				if (fragment.locationPrefs.getString("address", "").length() > 10) {
					int textSize = (int) fragment.gisAddressText.getPaint().getTextSize();
					fragment.gisAddressText.setWidth(textSize * 10);
				}
				if (!fragment.locationPrefs.getString("address", "").equals("")) {
					fragment.gisImage.setVisibility(View.VISIBLE);
				}
				Mtq_Application.mapConfig.setLocatedCity(fragment.currentCityName);
				log = "" + cities[0][0];
				Mtq_Application.syncPoint();
				log = "" + cities[0][1];
				Mtq_Application.syncPoint();
				log = "" + cities[0][4];
				Mtq_Application.syncPoint();
				fragment.locationCities = DbTableUtils.queryRowsByValue(Mtq_Application.mainDatabase,
						Mtq_Application.weatherTable, Mtq_Application.weatherColumns[8], "1");
				boolean changed;
				// No located row yet: a located row is built with the same column layout and
				// inserted, any ordinary page for the same city id is removed, and the new summary
				// goes to index 0 with one fresh page appended, so both lists stay the same
				// length.
				if (fragment.locationCities == null) {
					Mtq_Application.syncPoint();
					String[] row = new String[18];
					row[0] = cities[0][0];
					row[1] = cities[0][1];
					try {
						row[2] = String.valueOf(Mtq_Application.mapConfig.getLatitude());
					} catch (Exception e) {
						row[2] = "";
					}
					try {
						row[3] = String.valueOf(Mtq_Application.mapConfig.getLongitude());
					} catch (Exception e) {
						row[3] = "";
					}
					row[7] = "" + (System.currentTimeMillis() - 960000L);
					row[8] = "1";
					row[13] = "1";
					row[14] = "1";
					row[17] = "0";
					DbTableUtils.insertRow(Mtq_Application.mainDatabase, Mtq_Application.weatherTable, row);
					// Linear search for a page with the new city's id. A hit destroys that
					// fragment and removes both entries at the same index, keeping the lists
					// aligned, then stops after the first match.
					while (index < weatherInfoList.size()) {
						if (!((WeatherSummary) weatherInfoList.get(index)).getTitle().equals(row[0])) {
							index++;
							continue;
						}
						isUpdating = true;
						((WeatherForecastFragment) fragmentList.get(index)).onDestroyView();
						((WeatherForecastFragment) fragmentList.get(index)).onDestroy();
						fragmentList.remove(index);
						weatherInfoList.remove(index);
						pendingIndex = 0;
						pagerAdapter.notifyDataSetChanged();
						break;
					}
					WeatherSummary summary = new WeatherSummary();
					summary.setTitle(row[0]);
					summary.setSubtitle(row[1]);
					summary.setHigh(row[2]);
					summary.setLow(row[3]);
					summary.setPressure(row[7]);
					summary.setSunrise(row[8]);
					summary.setPushFlag(row[13]);
					summary.setAlarmFlag(row[14]);
					summary.setSource(row[17]);
					weatherInfoList.add(0, summary);
					WeatherForecastFragment page = new WeatherForecastFragment();
					fragmentList.add(page);
					// 城市过多时删除最后一个非定位城市
					if (fragment.otherCities.length > 8 && weatherInfoList.size() > 9) {
						// Scans from the end down to index 1, so the located city at 0 is never
						// removed, and deletes at most one ordinary city per call. For example,
						// with 1 located + 9 ordinary cities (10 summaries), the last summary
						// flagged "0" is removed from the table and both lists.
						for (int i = weatherInfoList.size() - 1; i > 0; i--) {
							if (((WeatherSummary) weatherInfoList.get(i)).getSunrise().equals("0")) {
								DbTableUtils.deleteRows(Mtq_Application.mainDatabase, Mtq_Application.weatherTable,
										Mtq_Application.weatherColumns[0], ((WeatherSummary) weatherInfoList.get(i)).getTitle());
								isUpdating = true;
								((WeatherForecastFragment) fragmentList.get(i)).onDestroyView();
								((WeatherForecastFragment) fragmentList.get(i)).onDestroy();
								((WeatherForecastFragment) fragmentList.get(i)).messageHandler = null;
								fragmentList.remove(i);
								weatherInfoList.remove(i);
								pendingIndex = 0;
								pagerAdapter.notifyDataSetChanged();
								break;
							}
						}
					}
					if (((WeatherSummary) weatherInfoList.get(0)).getSubtitle().length() == 2) {
						fragment.stationNameText.setText(((WeatherSummary) weatherInfoList.get(0)).getSubtitle().substring(0, 1)
								+ "  " + ((WeatherSummary) weatherInfoList.get(0)).getSubtitle().substring(1, 2));
					} else {
						fragment.stationNameText.setText(((WeatherSummary) weatherInfoList.get(0)).getSubtitle());
					}
					fragment.resetIndicators();
					pagerAdapter.notifyDataSetChanged();
					viewPager.setCurrentItem(0);
					// 131072 is sent after 500 ms with arg1 = 0 and arg2 = the smaller of the page
					// count and 2; e.g. 5 pages give arg2 2, a single page gives 1. Then 769 is
					// sent at once.
					Message message = new Message();
					message.what = 131072;
					message.arg1 = 0;
					if (fragmentList.size() > 2) {
						message.arg2 = 2;
					} else {
						message.arg2 = fragmentList.size();
					}
					fragment.uiHandler.sendMessageDelayed(message, 500L);
					Message refreshMessage = new Message();
					refreshMessage.what = 769;
					fragment.uiHandler.sendMessage(refreshMessage);
					changed = true;
				} else if (fragment.locationCities.length == 1) {
					// Exactly one located row and it is already this city: only trimming and the
					// indicator reset run before startLoadingTask, and the early return skips the
					// login-based upload below.
					if (fragment.locationCities[0][0].equals(cities[0][0])) {
						if (fragment.otherCities.length > 8 && weatherInfoList.size() > 9) {
							for (int i = weatherInfoList.size() - 1; i > 0; i--) {
								if (((WeatherSummary) weatherInfoList.get(i)).getSunrise().equals("0")) {
									DbTableUtils.deleteRows(Mtq_Application.mainDatabase, Mtq_Application.weatherTable,
											Mtq_Application.weatherColumns[0],
											((WeatherSummary) weatherInfoList.get(i)).getTitle());
									isUpdating = true;
									((WeatherForecastFragment) fragmentList.get(i)).onDestroyView();
									((WeatherForecastFragment) fragmentList.get(i)).onDestroy();
									((WeatherForecastFragment) fragmentList.get(i)).messageHandler = null;
									fragmentList.remove(i);
									weatherInfoList.remove(i);
									pendingIndex = 0;
									pagerAdapter.notifyDataSetChanged();
									break;
								}
							}
						}
						fragment.resetIndicators();
						Mtq_Application.startLoadingTask();
						return;
					}
					// A different city was located: the old located row is deleted before the new
					// one is inserted, so the table keeps a single row with column 8 "1".
					DbTableUtils.deleteRows(Mtq_Application.mainDatabase, Mtq_Application.weatherTable,
							Mtq_Application.weatherColumns[0], fragment.locationCities[0][0]);
					String[] row = new String[18];
					row[0] = cities[0][0];
					row[1] = cities[0][1];
					try {
						row[2] = String.valueOf(Mtq_Application.mapConfig.getLatitude());
					} catch (Exception e) {
						row[2] = "";
					}
					try {
						row[3] = String.valueOf(Mtq_Application.mapConfig.getLongitude());
					} catch (Exception e) {
						row[3] = "";
					}
					row[7] = "" + (System.currentTimeMillis() - 960000L);
					row[8] = "1";
					row[13] = "1";
					row[14] = "1";
					row[17] = "0";
					DbTableUtils.insertRow(Mtq_Application.mainDatabase, Mtq_Application.weatherTable, row);
					while (index < weatherInfoList.size()) {
						if (!((WeatherSummary) weatherInfoList.get(index)).getTitle().equals(row[0])) {
							index++;
							continue;
						}
						isUpdating = true;
						((WeatherForecastFragment) fragmentList.get(index)).onDestroyView();
						((WeatherForecastFragment) fragmentList.get(index)).onDestroy();
						((WeatherForecastFragment) fragmentList.get(index)).messageHandler = null;
						fragmentList.remove(index);
						weatherInfoList.remove(index);
						pendingIndex = 0;
						pagerAdapter.notifyDataSetChanged();
						break;
					}
					WeatherSummary summary = new WeatherSummary();
					summary.setTitle(row[0]);
					summary.setSubtitle(row[1]);
					summary.setHigh(row[2]);
					summary.setLow(row[3]);
					summary.setPressure(row[7]);
					summary.setSunrise(row[8]);
					summary.setPushFlag(row[13]);
					summary.setAlarmFlag(row[14]);
					summary.setSource(row[17]);
					// set, not add: the located page at index 0 is reused for the new city. After
					// a duplicate removal the lists are therefore one shorter than before.
					weatherInfoList.set(0, summary);
					if (((WeatherSummary) weatherInfoList.get(0)).getSubtitle().length() == 2) {
						fragment.stationNameText.setText(((WeatherSummary) weatherInfoList.get(0)).getSubtitle().substring(0, 1)
								+ "  " + ((WeatherSummary) weatherInfoList.get(0)).getSubtitle().substring(1, 2));
					} else {
						fragment.stationNameText.setText(((WeatherSummary) weatherInfoList.get(0)).getSubtitle());
					}
					if (fragment.otherCities.length > 8 && weatherInfoList.size() > 9) {
						for (int i = weatherInfoList.size() - 1; i > 0; i--) {
							if (((WeatherSummary) weatherInfoList.get(i)).getSunrise().equals("0")) {
								DbTableUtils.deleteRows(Mtq_Application.mainDatabase, Mtq_Application.weatherTable,
										Mtq_Application.weatherColumns[0], ((WeatherSummary) weatherInfoList.get(i)).getTitle());
								isUpdating = true;
								((WeatherForecastFragment) fragmentList.get(i)).onDestroyView();
								((WeatherForecastFragment) fragmentList.get(i)).onDestroy();
								((WeatherForecastFragment) fragmentList.get(i)).messageHandler = null;
								fragmentList.remove(i);
								weatherInfoList.remove(i);
								pendingIndex = 0;
								pagerAdapter.notifyDataSetChanged();
								break;
							}
						}
					}
					// Page 0 gets the new summary directly, because its fragment object was kept
					// and only its data changed.
					fragment.resetIndicators();
					((WeatherForecastFragment) fragmentList.get(0)).setWeatherData((WeatherSummary) weatherInfoList.get(0), 0);
					viewPager.setCurrentItem(0);
					Message message = new Message();
					message.what = 769;
					fragment.uiHandler.sendMessage(message);
					changed = true;
				} else {
					// Two or more located rows: nothing is rewritten and changed stays false, so
					// no upload is made.
					Mtq_Application.syncPoint();
					changed = false;
				}
				Mtq_Application.startLoadingTask();
				// The city list is uploaded through weatherHandler only for a logged-in user ("1")
				// of login type "2", and only after the located city actually changed.
				if (Mtq_Application.userInfo != null && Mtq_Application.userInfo.getLoginState() != null
						&& Mtq_Application.userInfo.getLoginState().equals("1")
						&& Mtq_Application.userInfo.getLoginType().equals("2") && changed) {
					Mtq_Application.loadUpCity(200, fragment.weatherHandler);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Mirror of updateBackground driving the other layer: picks the next backLayout1 image,
	 * reapplies the current page's scroll fade, then fades backLayout3 out over 1000 ms without
	 * fill-after. BackgroundFadeListener receives the index.
	 */
	static void fadeOutBackground(WeatherFragment fragment, int index) {
		if (PrefsUtil.getBoolean2(fragment.context, "check_state")
				&& Mtq_Application.bgImagePaths[0] != null
				&& !Mtq_Application.bgImagePaths[0].equals("")) {
			fragment.backLayout1.setBackgroundDrawable(new BitmapDrawable(
					AppUtils.decodeBitmap(Mtq_Application.bgImagePaths[index], Mtq_Application.screenWidth,
							Mtq_Application.screenHeight)));
			// With custom backgrounds the image is bgImagePaths[index] whatever the weather, but
			// sameWeatherFlag is still updated so the alternation stays in step when default
			// images are switched on again.
			if (Mtq_Application.useDefaultBg) {
				try {
					if (currentIndex > 0) {
						if (((WeatherSummary) weatherInfoList.get(currentIndex)).getSource()
								.equals(((WeatherSummary) weatherInfoList.get(currentIndex - 1)).getSource())) {
							if (currentIndex > 1 && fragment.sameWeatherFlag
									&& ((WeatherSummary) weatherInfoList.get(currentIndex - 1)).getSource()
											.equals(((WeatherSummary) weatherInfoList.get(currentIndex - 2)).getSource())) {
								fragment.sameWeatherFlag = false;
							} else {
								fragment.sameWeatherFlag = true;
							}
						} else {
							fragment.sameWeatherFlag = false;
						}
					} else {
						fragment.sameWeatherFlag = false;
					}
				} catch (Exception e) {
					fragment.sameWeatherFlag = false;
				}
			}
		} else if (Mtq_Application.useDefaultBg) {
			try {
				if (currentIndex > 0) {
					if (((WeatherSummary) weatherInfoList.get(currentIndex)).getSource()
							.equals(((WeatherSummary) weatherInfoList.get(currentIndex - 1)).getSource())) {
						if (currentIndex > 1 && fragment.sameWeatherFlag
								&& ((WeatherSummary) weatherInfoList.get(currentIndex - 1)).getSource()
										.equals(((WeatherSummary) weatherInfoList.get(currentIndex - 2)).getSource())) {
							fragment.sameWeatherFlag = false;
							// The city's weather code (column 17) is parsed as an integer and used
							// as an index into wbPaths or pWbPaths. A non-numeric code or an index
							// out of range lands in the catch, which shows wbPaths[0].
							fragment.backLayout1.setBackgroundDrawable(
									new BitmapDrawable(
											AppUtils.decodeBitmap(Mtq_Application.wbPaths[Integer.valueOf(
													((WeatherSummary) weatherInfoList.get(currentIndex)).getSource())
													.intValue()],
													Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
						} else {
							fragment.sameWeatherFlag = true;
							fragment.backLayout1.setBackgroundDrawable(
									new BitmapDrawable(
											AppUtils.decodeBitmap(Mtq_Application.pWbPaths[Integer.valueOf(
													((WeatherSummary) weatherInfoList.get(currentIndex)).getSource())
													.intValue()],
													Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
						}
					} else {
						fragment.sameWeatherFlag = false;
						fragment.backLayout1.setBackgroundDrawable(
								new BitmapDrawable(
										AppUtils.decodeBitmap(Mtq_Application.wbPaths[Integer.valueOf(
												((WeatherSummary) weatherInfoList.get(currentIndex)).getSource())
												.intValue()],
												Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
					}
				} else {
					fragment.sameWeatherFlag = false;
					fragment.backLayout1.setBackgroundDrawable(
							new BitmapDrawable(
									AppUtils.decodeBitmap(Mtq_Application.wbPaths[Integer
											.valueOf(((WeatherSummary) weatherInfoList.get(currentIndex)).getSource())
											.intValue()],
											Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
				}
			} catch (Exception e) {
				fragment.sameWeatherFlag = false;
				fragment.backLayout1.setBackgroundDrawable(new BitmapDrawable(AppUtils.decodeBitmap(
						Mtq_Application.wbPaths[0], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
			}
		} else {
			fragment.backLayout1.setBackgroundDrawable(
					new BitmapDrawable(AppUtils.decodeBitmap(Mtq_Application.themeImagePaths[currentIndex],
							Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
		}
		// A new BitmapDrawable starts opaque, so the stored fade is reapplied unless it is 255.
		if (fragment.alphaValues[currentIndex] != 255) {
			fragment.backLayout1.getBackground().setAlpha(255 - fragment.alphaValues[currentIndex]);
		}
		fragment.fadeOutAnimation.setDuration(1000L);
		fragment.fadeOutAnimation.setFillAfter(false);
		fragment.fadeOutAnimation.setAnimationListener(new BackgroundFadeListener(fragment, index));
		String errInfo = "测试模糊度bb：" + fragment.alphaValues[currentIndex];
		Mtq_Application.syncPoint();
		fragment.backLayout3.startAnimation(fragment.fadeOutAnimation);
	}

	/**
	 * 功能：解析服务器返回的数据，更新有变化的城市信息、页面和数据库
	 */
	static void resolveAndUpdateView(WeatherFragment fragment, int index, String result) {
		// Merges one response into page index. Each section goes through the same
		// compare-store-notify step: when the extracted JSON is non-empty and differs from the
		// stored string, it is saved on the summary and in the row's column, and the page is told
		// to reload that part with a section code. Unchanged sections cost nothing.
		String log = "@@@resovleAndUpdateView--in：index:" + index;
		Mtq_Application.syncPoint();
		if (weatherInfoList != null && index < weatherInfoList.size()) {
			// The update time is stamped into column 7 in memory and in the database before the
			// sections are compared, so getRequestData's interval check sees this refresh. Then
			// 4104 and 1025 are sent to the page.
			if (fragmentList.get(index) != null) {
				((WeatherSummary) weatherInfoList.get(index)).setPressure("" + System.currentTimeMillis());
				DbTableUtils.updateValue(Mtq_Application.mainDatabase, Mtq_Application.weatherTable,
						Mtq_Application.weatherColumns[0], ((WeatherSummary) weatherInfoList.get(index)).getTitle(),
						Mtq_Application.weatherColumns[7], "" + System.currentTimeMillis());
				((WeatherForecastFragment) fragmentList.get(index)).loadWeatherDataAsync(4104,
						(WeatherSummary) weatherInfoList.get(index));
				((WeatherForecastFragment) fragmentList.get(index)).sendUpdateMessage(1025);
			}
			Context context = fragment.context;
			// 预警
			String warning = WeatherDataParser.buildWarnListJson(result);
			log = "预警数据：" + warning;
			Mtq_Application.syncPoint();
			log = "预警数据1：" + ((WeatherSummary) weatherInfoList.get(index)).getWarningData();
			Mtq_Application.syncPoint();
			// Warnings: column 6, code 4101. The tip is marked shown only when warningsEqual
			// reports a real change among flagged warnings; a difference elsewhere in the string
			// just reloads the section.
			if (warning != null && warning.length() != 0
					&& (((WeatherSummary) weatherInfoList.get(index)).getWarningData() == null
							|| !((WeatherSummary) weatherInfoList.get(index)).getWarningData().equals(warning))) {
				if (warningsEqual(warning, ((WeatherSummary) weatherInfoList.get(index)).getWarningData())) {
					((WeatherSummary) weatherInfoList.get(index)).setWarningData(warning);
					if (fragmentList.get(index) != null) {
						((WeatherForecastFragment) fragmentList.get(index)).loadWeatherDataAsync(4101,
								(WeatherSummary) weatherInfoList.get(index));
					} else {
						Mtq_Application.syncPoint();
					}
				} else {
					((WeatherSummary) weatherInfoList.get(index)).setWarningData(warning);
					if (fragmentList.get(index) != null) {
						((WeatherForecastFragment) fragmentList.get(index)).loadWeatherDataAsync(4101,
								(WeatherSummary) weatherInfoList.get(index));
						((WeatherForecastFragment) fragmentList.get(index)).markWarnTipShown();
					} else {
						Mtq_Application.syncPoint();
					}
				}
				DbTableUtils.updateValue(Mtq_Application.mainDatabase, Mtq_Application.weatherTable,
						Mtq_Application.weatherColumns[0], ((WeatherSummary) weatherInfoList.get(index)).getTitle(),
						Mtq_Application.weatherColumns[6], ((WeatherSummary) weatherInfoList.get(index)).getWarningData());
			} else {
				Mtq_Application.syncPoint();
			}
			// 站点实况
			String stationLive = WeatherDataParser.getSkZdJson(result);
			log = "实况数据加密占--in--sk_zdStr:" + stationLive;
			Mtq_Application.syncPoint();
			// Station live data: column 5, code 4096. If its "weather" field differs from the
			// stored code, column 17 is updated, and 131073 is sent when default backgrounds are
			// on so the image follows the weather.
			if (stationLive != null && stationLive.length() != 0
					&& (((WeatherSummary) weatherInfoList.get(index)).getStationLiveData() == null
							|| !((WeatherSummary) weatherInfoList.get(index)).getStationLiveData().equals(stationLive))) {
				DbTableUtils.updateValue(Mtq_Application.mainDatabase, Mtq_Application.weatherTable,
						Mtq_Application.weatherColumns[0], ((WeatherSummary) weatherInfoList.get(index)).getTitle(),
						Mtq_Application.weatherColumns[5], stationLive);
				((WeatherSummary) weatherInfoList.get(index)).setStationLiveData(stationLive);
				HashMap liveMap = WeatherDataParser.parseSk(stationLive);
				if (liveMap != null && liveMap.size() != 0 && !liveMap.get("weather").toString()
						.equals(((WeatherSummary) weatherInfoList.get(index)).getSource())) {
					((WeatherSummary) weatherInfoList.get(index)).setSource(liveMap.get("weather").toString());
					if (Mtq_Application.useDefaultBg) {
						Message message = new Message();
						message.what = 131073;
						fragment.uiHandler.sendMessage(message);
					}
					DbTableUtils.updateValue(Mtq_Application.mainDatabase, Mtq_Application.weatherTable,
							Mtq_Application.weatherColumns[0], ((WeatherSummary) weatherInfoList.get(index)).getTitle(),
							Mtq_Application.weatherColumns[17], ((WeatherSummary) weatherInfoList.get(index)).getSource());
				}
				if (fragmentList.get(index) != null) {
					log = "实况数据加密占--in??--sk_zdStr:" + ((WeatherSummary) weatherInfoList.get(index)).getStationLiveData();
					Mtq_Application.syncPoint();
					((WeatherForecastFragment) fragmentList.get(index)).loadWeatherDataAsync(4096,
							(WeatherSummary) weatherInfoList.get(index));
				} else {
					Mtq_Application.syncPoint();
				}
			} else {
				Mtq_Application.syncPoint();
			}
			// 实况
			String live = WeatherDataParser.getSkJson(result);
			log = "实况数据：" + live;
			Mtq_Application.syncPoint();
			log = "实况数据1：" + ((WeatherSummary) weatherInfoList.get(index)).getLiveData();
			Mtq_Application.syncPoint();
			// City live data: column 4, also code 4096, with the same weather-code check. It runs
			// after the station section, so when both carry a new code, this one is what ends up
			// stored.
			if (live != null && live.length() != 0
					&& (((WeatherSummary) weatherInfoList.get(index)).getLiveData() == null
							|| !((WeatherSummary) weatherInfoList.get(index)).getLiveData().equals(live))) {
				((WeatherSummary) weatherInfoList.get(index)).setLiveData(live);
				HashMap liveMap = WeatherDataParser.parseSk(live);
				if (liveMap != null && liveMap.size() != 0 && !liveMap.get("weather").toString()
						.equals(((WeatherSummary) weatherInfoList.get(index)).getSource())) {
					((WeatherSummary) weatherInfoList.get(index)).setSource(liveMap.get("weather").toString());
					if (Mtq_Application.useDefaultBg) {
						Message message = new Message();
						message.what = 131073;
						fragment.uiHandler.sendMessage(message);
					}
					DbTableUtils.updateValue(Mtq_Application.mainDatabase, Mtq_Application.weatherTable,
							Mtq_Application.weatherColumns[0], ((WeatherSummary) weatherInfoList.get(index)).getTitle(),
							Mtq_Application.weatherColumns[17], ((WeatherSummary) weatherInfoList.get(index)).getSource());
				}
				if (fragmentList.get(index) != null) {
					((WeatherForecastFragment) fragmentList.get(index)).loadWeatherDataAsync(4096,
							(WeatherSummary) weatherInfoList.get(index));
				} else {
					Mtq_Application.syncPoint();
				}
				log = "@@@resovleAndUpdateView--in--weatherInfoList.get(index).getCityKey():"
						+ ((WeatherSummary) weatherInfoList.get(index)).getTitle();
				Mtq_Application.syncPoint();
				DbTableUtils.updateValue(Mtq_Application.mainDatabase, Mtq_Application.weatherTable,
						Mtq_Application.weatherColumns[0], ((WeatherSummary) weatherInfoList.get(index)).getTitle(),
						Mtq_Application.weatherColumns[4], ((WeatherSummary) weatherInfoList.get(index)).getLiveData());
			} else {
				Mtq_Application.syncPoint();
			}
			// 空气质量
			String air = WeatherDataParser.getAirJson(result);
			log = "空气质量数据：" + air;
			Mtq_Application.syncPoint();
			log = "空气质量数据1：" + ((WeatherSummary) weatherInfoList.get(index)).getAirData();
			Mtq_Application.syncPoint();
			// Air quality: column 9, code 4100.
			if (air != null && air.length() != 0
					&& (((WeatherSummary) weatherInfoList.get(index)).getAirData() == null
							|| !((WeatherSummary) weatherInfoList.get(index)).getAirData().equals(air))) {
				((WeatherSummary) weatherInfoList.get(index)).setAirData(air);
				if (fragmentList.get(index) != null) {
					((WeatherForecastFragment) fragmentList.get(index)).loadWeatherDataAsync(4100,
							(WeatherSummary) weatherInfoList.get(index));
				} else {
					Mtq_Application.syncPoint();
				}
				log = "@@@resovleAndUpdateView--in--weatherInfoList.get(index).getCityKey():"
						+ ((WeatherSummary) weatherInfoList.get(index)).getTitle();
				Mtq_Application.syncPoint();
				DbTableUtils.updateValue(Mtq_Application.mainDatabase, Mtq_Application.weatherTable,
						Mtq_Application.weatherColumns[0], ((WeatherSummary) weatherInfoList.get(index)).getTitle(),
						Mtq_Application.weatherColumns[9], ((WeatherSummary) weatherInfoList.get(index)).getAirData());
			} else {
				Mtq_Application.syncPoint();
			}
			// 24小时
			String hourly;
			// For the located city, when the user's feature codes enable it, the hourly series is
			// built on the station live data if AppUtils.isBefore(live, station) is true,
			// otherwise on the city live data; other cities use city live data. The result is
			// stored in column 15 and sent with code 4099.
			if (((WeatherSummary) weatherInfoList.get(index)).getSunrise().equals("1")
					&& AppUtils.hasFeature(WeatherIcons.configTable[1][0], WeatherIcons.configTable[2][0],
							Mtq_Application.userInfo.getFeatureCodes())) {
				String stationHourly = WeatherDataParser.buildHourlyForecast(result,
						((WeatherSummary) weatherInfoList.get(index)).getStationLiveData());
				HashMap stationMap = WeatherDataParser.parseSk(((WeatherSummary) weatherInfoList.get(index)).getStationLiveData());
				HashMap liveMap = WeatherDataParser.parseSk(((WeatherSummary) weatherInfoList.get(index)).getLiveData());
				log = "实况数据++++===" + AppUtils.isBefore(liveMap, stationMap);
				Mtq_Application.syncPoint();
				hourly = !AppUtils.isBefore(liveMap, stationMap)
						? WeatherDataParser.buildHourlyForecast(result, ((WeatherSummary) weatherInfoList.get(index)).getLiveData())
						: stationHourly;
			} else {
				hourly = WeatherDataParser.buildHourlyForecast(result, ((WeatherSummary) weatherInfoList.get(index)).getLiveData());
			}
			log = "24小时数据：" + hourly;
			Mtq_Application.syncPoint();
			log = "24小时数据1：" + ((WeatherSummary) weatherInfoList.get(index)).getHourlyData();
			Mtq_Application.syncPoint();
			if (hourly != null && hourly.length() != 0
					&& (((WeatherSummary) weatherInfoList.get(index)).getHourlyData() == null
							|| !((WeatherSummary) weatherInfoList.get(index)).getHourlyData().equals(hourly))) {
				((WeatherSummary) weatherInfoList.get(index)).setHourlyData(hourly);
				if (fragmentList.get(index) != null) {
					((WeatherForecastFragment) fragmentList.get(index)).loadWeatherDataAsync(4099,
							(WeatherSummary) weatherInfoList.get(index));
				} else {
					Mtq_Application.syncPoint();
				}
				DbTableUtils.updateValue(Mtq_Application.mainDatabase, Mtq_Application.weatherTable,
						Mtq_Application.weatherColumns[0], ((WeatherSummary) weatherInfoList.get(index)).getTitle(),
						Mtq_Application.weatherColumns[15], ((WeatherSummary) weatherInfoList.get(index)).getHourlyData());
			} else {
				Mtq_Application.syncPoint();
			}
			((WeatherForecastFragment) fragmentList.get(index)).loadWeatherDataAsync(4116,
					(WeatherSummary) weatherInfoList.get(index));
			// 7天预报
			String weekForecast = WeatherDataParser.getWeekForecastJson(result);
			log = "7天预报数据：" + weekForecast;
			Mtq_Application.syncPoint();
			log = "7天预报数据1：" + ((WeatherSummary) weatherInfoList.get(index)).getWeekForecast();
			Mtq_Application.syncPoint();
			if (weekForecast != null && weekForecast.length() != 0
					&& (((WeatherSummary) weatherInfoList.get(index)).getWeekForecast() == null
							|| !((WeatherSummary) weatherInfoList.get(index)).getWeekForecast().equals(weekForecast))) {
				((WeatherSummary) weatherInfoList.get(index)).setWeekForecast(weekForecast);
				if (fragmentList.get(index) != null) {
					((WeatherForecastFragment) fragmentList.get(index)).loadWeatherDataAsync(4097,
							(WeatherSummary) weatherInfoList.get(index));
				} else {
					Mtq_Application.syncPoint();
				}
				DbTableUtils.updateValue(Mtq_Application.mainDatabase, Mtq_Application.weatherTable,
						Mtq_Application.weatherColumns[0], ((WeatherSummary) weatherInfoList.get(index)).getTitle(),
						Mtq_Application.weatherColumns[10], ((WeatherSummary) weatherInfoList.get(index)).getWeekForecast());
			} else {
				Mtq_Application.syncPoint();
			}
			// 15天预报
			String fortnightForecast = WeatherDataParser.getLongForecastJson(result);
			log = "15天预报数据：" + fortnightForecast;
			Mtq_Application.syncPoint();
			log = "15天预报数据1：" + ((WeatherSummary) weatherInfoList.get(index)).getFortnightForecast();
			Mtq_Application.syncPoint();
			// Fifteen-day forecast: column 11, code 4098.
			if (fortnightForecast != null && fortnightForecast.length() != 0
					&& (((WeatherSummary) weatherInfoList.get(index)).getFortnightForecast() == null
							|| !((WeatherSummary) weatherInfoList.get(index)).getFortnightForecast()
									.equals(fortnightForecast))) {
				((WeatherSummary) weatherInfoList.get(index)).setFortnightForecast(fortnightForecast);
				if (fragmentList.get(index) != null) {
					((WeatherForecastFragment) fragmentList.get(index)).loadWeatherDataAsync(4098,
							(WeatherSummary) weatherInfoList.get(index));
				} else {
					Mtq_Application.syncPoint();
				}
				DbTableUtils.updateValue(Mtq_Application.mainDatabase, Mtq_Application.weatherTable,
						Mtq_Application.weatherColumns[0], ((WeatherSummary) weatherInfoList.get(index)).getTitle(),
						Mtq_Application.weatherColumns[11],
						((WeatherSummary) weatherInfoList.get(index)).getFortnightForecast());
			} else {
				Mtq_Application.syncPoint();
			}
			// 实况地图
			String liveMapData = WeatherDataParser.getSkMapJson(result);
			log = "实况地图数据：" + liveMapData;
			Mtq_Application.syncPoint();
			log = "实况地图数据1：" + ((WeatherSummary) weatherInfoList.get(index)).getLiveMapData();
			Mtq_Application.syncPoint();
			// Live map data: column 16, code 4105.
			if (liveMapData != null && liveMapData.length() != 0
					&& (((WeatherSummary) weatherInfoList.get(index)).getLiveMapData() == null
							|| !((WeatherSummary) weatherInfoList.get(index)).getLiveMapData().equals(liveMapData))) {
				((WeatherSummary) weatherInfoList.get(index)).setLiveMapData(liveMapData);
				if (fragmentList.get(index) != null) {
					((WeatherForecastFragment) fragmentList.get(index)).loadWeatherDataAsync(4105,
							(WeatherSummary) weatherInfoList.get(index));
				} else {
					Mtq_Application.syncPoint();
				}
				DbTableUtils.updateValue(Mtq_Application.mainDatabase, Mtq_Application.weatherTable,
						Mtq_Application.weatherColumns[0], ((WeatherSummary) weatherInfoList.get(index)).getTitle(),
						Mtq_Application.weatherColumns[16], ((WeatherSummary) weatherInfoList.get(index)).getLiveMapData());
			} else {
				Mtq_Application.syncPoint();
			}
			// 生活指数
			String lifeIndex = WeatherDataParser.getLifeIndexJson(result);
			log = "生活指数数据：" + lifeIndex;
			Mtq_Application.syncPoint();
			log = "生活指数数据1：" + ((WeatherSummary) weatherInfoList.get(index)).getLifeIndexData();
			Mtq_Application.syncPoint();
			// Life index: column 18, code 4114.
			if (lifeIndex != null && lifeIndex.length() != 0
					&& (((WeatherSummary) weatherInfoList.get(index)).getLifeIndexData() == null
							|| !((WeatherSummary) weatherInfoList.get(index)).getLifeIndexData().equals(lifeIndex))) {
				((WeatherSummary) weatherInfoList.get(index)).setLifeIndexData(lifeIndex);
				if (fragmentList.get(index) != null) {
					((WeatherForecastFragment) fragmentList.get(index)).loadWeatherDataAsync(4114,
							(WeatherSummary) weatherInfoList.get(index));
				} else {
					Mtq_Application.syncPoint();
				}
				DbTableUtils.updateValue(Mtq_Application.mainDatabase, Mtq_Application.weatherTable,
						Mtq_Application.weatherColumns[0], ((WeatherSummary) weatherInfoList.get(index)).getTitle(),
						Mtq_Application.weatherColumns[18], ((WeatherSummary) weatherInfoList.get(index)).getLifeIndexData());
			} else {
				Mtq_Application.syncPoint();
			}
			// 临近预报
			String nowcast = WeatherDataParser.getNearForecastJson(result);
			log = "临近预报数据：" + nowcast;
			Mtq_Application.syncPoint();
			log = "临近预报数据1：" + ((WeatherSummary) weatherInfoList.get(index)).getNowcastData();
			Mtq_Application.syncPoint();
			// Nowcast: column 19, code 4115.
			if (nowcast != null && nowcast.length() != 0
					&& (((WeatherSummary) weatherInfoList.get(index)).getNowcastData() == null
							|| !((WeatherSummary) weatherInfoList.get(index)).getNowcastData().equals(nowcast))) {
				((WeatherSummary) weatherInfoList.get(index)).setNowcastData(nowcast);
				if (fragmentList.get(index) != null) {
					((WeatherForecastFragment) fragmentList.get(index)).loadWeatherDataAsync(4115,
							(WeatherSummary) weatherInfoList.get(index));
				} else {
					Mtq_Application.syncPoint();
				}
				DbTableUtils.updateValue(Mtq_Application.mainDatabase, Mtq_Application.weatherTable,
						Mtq_Application.weatherColumns[0], ((WeatherSummary) weatherInfoList.get(index)).getTitle(),
						Mtq_Application.weatherColumns[19], ((WeatherSummary) weatherInfoList.get(index)).getNowcastData());
			} else {
				Mtq_Application.syncPoint();
			}
			// 月报
			String monthForecast = WeatherDataParser.getMonthForecastJson(result);
			log = "月报数据：" + monthForecast;
			Mtq_Application.syncPoint();
			log = "月报数据1：" + ((WeatherSummary) weatherInfoList.get(index)).getMonthForecast();
			Mtq_Application.syncPoint();
			// Monthly forecast: column 12, code 4112.
			if (monthForecast != null && monthForecast.length() != 0
					&& (((WeatherSummary) weatherInfoList.get(index)).getMonthForecast() == null
							|| !((WeatherSummary) weatherInfoList.get(index)).getMonthForecast().equals(monthForecast))) {
				((WeatherSummary) weatherInfoList.get(index)).setMonthForecast(monthForecast);
				if (fragmentList.get(index) != null) {
					((WeatherForecastFragment) fragmentList.get(index)).loadWeatherDataAsync(4112,
							(WeatherSummary) weatherInfoList.get(index));
				} else {
					Mtq_Application.syncPoint();
				}
				DbTableUtils.updateValue(Mtq_Application.mainDatabase, Mtq_Application.weatherTable,
						Mtq_Application.weatherColumns[0], ((WeatherSummary) weatherInfoList.get(index)).getTitle(),
						Mtq_Application.weatherColumns[12], ((WeatherSummary) weatherInfoList.get(index)).getMonthForecast());
			} else {
				Mtq_Application.syncPoint();
			}
			// Without a located city the location helper is started after the merge, with a
			// WeatherDataListener as its callback.
			if (!fragment.isLocationReady) {
				if (Mtq_Application.vibratorHelper != null) {
					fragment.locationHelper = Mtq_Application.vibratorHelper;
					fragment.locationHelper.setCallback(new WeatherDataListener(fragment));
					fragment.locationHelper.start();
				} else {
					Mtq_Application.syncPoint();
				}
			}
		} else {
			Mtq_Application.syncPoint();
		}
	}

	/**
	 * Compares two warning JSON arrays by their entries flagged "1", each reduced to a map of
	 * eight string fields, as ordered lists. A null old value gives false (treated as new), and
	 * any parse failure gives true, so broken data never shows the warning tip. For example, an
	 * old list with one extra unflagged entry still compares equal.
	 */
	private static boolean warningsEqual(String newData, String oldData) {
		boolean equal = false;
		if (oldData != null) {
			try {
				ArrayList local1List;
				ArrayList local2List;
				// 处理服务器返回的数据
				local1List = new ArrayList<HashMap<String, String>>();
				JSONArray localJas;
				localJas = new JSONArray(newData);
				HashMap localMap = new HashMap();
				for (int i = 0; i < localJas.length(); i++) {
					JSONObject jo2 = localJas.getJSONObject(i);
					if (jo2 != null) {
						HashMap mapWarningR = new HashMap();
						boolean showLive = jo2.get("flag").equals("1");
						if (showLive) {
							mapWarningR.put("warnId", WeatherDataParser.getString(jo2, "warnId"));
							mapWarningR.put("alert", WeatherDataParser.getString(jo2, "alert"));
							mapWarningR.put("type", WeatherDataParser.getString(jo2, "type"));
							mapWarningR.put("content", WeatherDataParser.getString(jo2, "content"));
							mapWarningR.put("title", WeatherDataParser.getString(jo2, "title"));
							mapWarningR.put("time", WeatherDataParser.getString(jo2, "time"));
							mapWarningR.put("url", WeatherDataParser.getString(jo2, "url"));
							mapWarningR.put("id", WeatherDataParser.getString(jo2, "id"));
							mapWarningR.put("flag", "1");
						}
						if (mapWarningR.size() > 0) {
							local1List.add(mapWarningR);
						}
					}
				}
				// 处理本地历史信息
				local2List = new ArrayList<HashMap<String, String>>();
				localJas = new JSONArray(oldData);
				localMap = new HashMap();
				for (int i = 0; i < localJas.length(); i++) {
					JSONObject jo2 = localJas.getJSONObject(i);
					if (jo2 != null) {
						HashMap mapWarningR = new HashMap();
						boolean showLive = jo2.get("flag").equals("1");
						if (showLive) {
							mapWarningR.put("warnId", WeatherDataParser.getString(jo2, "warnId"));
							mapWarningR.put("alert", WeatherDataParser.getString(jo2, "alert"));
							mapWarningR.put("type", WeatherDataParser.getString(jo2, "type"));
							mapWarningR.put("content", WeatherDataParser.getString(jo2, "content"));
							mapWarningR.put("title", WeatherDataParser.getString(jo2, "title"));
							mapWarningR.put("time", WeatherDataParser.getString(jo2, "time"));
							mapWarningR.put("url", WeatherDataParser.getString(jo2, "url"));
							mapWarningR.put("id", WeatherDataParser.getString(jo2, "id"));
							mapWarningR.put("flag", "1");
						}
						if (mapWarningR.size() > 0) {
							local2List.add(mapWarningR);
						}
					}
				}
				equal = local1List.equals(local2List);
			} catch (Exception e) {
				equal = true;
			}

		}
		return equal;
	}

	/**
	 * Lets code holding only the fragment reference start an updateBackground fade.
	 */
	static void changeBackground(WeatherFragment fragment, int index) {
		fragment.updateBackground(index);
	}

	/**
	 * Marks a located city as available; it returns true so it can be used directly as a
	 * condition.
	 */
	static boolean markLocationReady(WeatherFragment fragment) {
		fragment.isLocationReady = true;
		return true;
	}

	/**
	 * 功能：分享当前城市的实况天气
	 */
	static void showShare(WeatherFragment fragment) {
		// Every platform account is removed and SSO is turned off before each share, so each share
		// authorizes again.
		Platform[] platforms = ShareSDK.getPlatformList();
		for (int i = 0; i < platforms.length; i++) {
			platforms[i].removeAccount();
			platforms[i].SSOSetting(false);
		}
		ShareSDK.removeCookieOnAuthorize(true);
		ShareHelper share = new ShareHelper();
		share.setTitle("美天气");
		share.setTitleUrl("http://www.weather-share.example");
		share.setUrl("http://www.weather-share.example");
		share.setSiteUrl("http://www.weather-share.example");
		WeatherSummary summary = (WeatherSummary) weatherInfoList.get(currentIndex);
		String text;
		if (summary == null) {
			text = "美天气，带您开启天气之旅！";
		} else {
			HashMap liveMap;
			// The located city uses station data when the feature codes allow it and
			// AppUtils.isBefore(city live, station) is true; otherwise the city's live data is
			// used.
			if (summary.getSunrise().equals("1") && AppUtils.hasFeature(WeatherIcons.configTable[1][0],
					WeatherIcons.configTable[2][0], Mtq_Application.userInfo.getFeatureCodes())) {
				String log = "实况数据++++===" + summary.getStationLiveData();
				Mtq_Application.syncPoint();
				liveMap = WeatherDataParser.parseSk(summary.getStationLiveData());
				HashMap baseMap = WeatherDataParser.parseSk(summary.getLiveData());
				log = "实况数据++++？？？==" + AppUtils.isBefore(baseMap, liveMap);
				Mtq_Application.syncPoint();
				if (!AppUtils.isBefore(baseMap, liveMap)) {
					liveMap = WeatherDataParser.parseSk(summary.getLiveData());
				}
			} else {
				liveMap = WeatherDataParser.parseSk(summary.getLiveData());
			}
			if (liveMap != null && liveMap.size() != 0) {
				String time = AppUtils.formatTime(liveMap.get("time").toString(), "MM月dd日 HH:mm");
				String timeType = AppUtils.formatTimeByType(liveMap.get("time").toString(), 2);
				String temp = liveMap.get("temp").toString();
				String feelTemp = liveMap.get("tigan").toString();
				String rain = liveMap.get("rain").toString();
				String humidity = liveMap.get("humidity").toString();
				String wind = liveMap.get("wind").toString();
				String windDirect = liveMap.get("windDirect").toString();
				String press = liveMap.get("press").toString();
				String uvi = liveMap.get("uvi").toString();
				// Each non-empty field is appended with a trailing "，". For example, with only a
				// time and a temperature of 20 the text ends "…，实况温度20℃，", and the check below
				// turns that last comma into "。".
				String content = new StringBuilder("#美天气#").append(time.equals("") ? "" : time + "，")
						.append(timeType.equals("") ? "" : timeType + "，")
						.append(summary.getSubtitle().equals("") ? "" : summary.getSubtitle() + "，")
						.append(temp.equals("") ? "" : "实况温度" + temp + "℃，")
						.append(feelTemp.equals("") ? "" : "体感温度" + feelTemp + "℃，")
						.append(rain.equals("") ? "" : "一小时降水" + rain + "mm，")
						.append(humidity.equals("") ? "" : "湿度" + humidity + "%，")
						.append(wind.equals("") ? "" : "风力" + wind + "m/s，")
						.append(windDirect.equals("") ? "" : windDirect + "，")
						.append(press.equals("") ? "" : "气压" + press + "hPa，")
						.append(uvi.equals("") ? "" : "紫外线" + uvi + "，").toString();
				text = content.substring(content.length() - 1, content.length()).equals("，")
						? content.substring(0, content.length() - 1) + "。" : content + "。";
			} else {
				text = "美天气，带您开启天气之旅！";
			}
		}
		share.setText(text);
		share.prepare();
		share.applySettings();
		share.setCallback(new ShareCallback());
		share.show(fragment.context);
	}

	static void noOp() {
	}

	/**
	 * 功能：根据城市列表创建各城市页面并初始化ViewPager
	 */
	static void initPager(WeatherFragment fragment) {
		// Creates one page per summary, the matching indicator buttons and a new adapter, shows
		// page 0 with its data, then sends 769 at once and 131072 after 500 ms (arg2 = the smaller
		// of the page count and 2). The location helper is started afterwards even when the list
		// was empty.
		Mtq_Application.syncPoint();
		if (weatherInfoList != null) {
			fragment.weatherInfoSize = weatherInfoList.size();
			fragment.cityCount = fragment.weatherInfoSize;
			if (fragment.cityCount > 0) {
				if (((WeatherSummary) weatherInfoList.get(0)).getSubtitle().length() == 2) {
					fragment.stationNameText.setText(((WeatherSummary) weatherInfoList.get(0)).getSubtitle().substring(0, 1)
							+ "  " + ((WeatherSummary) weatherInfoList.get(0)).getSubtitle().substring(1, 2));
				} else {
					fragment.stationNameText.setText(((WeatherSummary) weatherInfoList.get(0)).getSubtitle());
				}
				checkStates = new ArrayList();
				for (int i = 0; i < fragment.cityCount; i++) {
					checkStates.add(Boolean.valueOf(true));
				}
				if (fragmentList != null) {
					fragmentList.clear();
					fragmentList = null;
				}
				fragmentList = new ArrayList();
				Mtq_Application.syncPoint();
				for (int i = 0; i < fragment.cityCount; i++) {
					WeatherForecastFragment page = new WeatherForecastFragment();
					fragmentList.add(page);
				}
				Mtq_Application.syncPoint();
				fragment.pageIndicatorGroup.removeAllViews();
				fragment.addIndicators(fragment.cityCount);
				((RadioButton) fragment.pageIndicatorGroup.getChildAt(0)).setChecked(true);
				// Uses the activity's support FragmentManager and not a child manager, so the
				// pages belong to the activity.
				fragmentManager = fragment.getActivity().getSupportFragmentManager();
				pagerAdapter = new WeatherPagerAdapter(fragment, fragmentManager);
				viewPager.setAdapter(pagerAdapter);
				pagerAdapter.notifyDataSetChanged();
				viewPager.setOnPageChangeListener(fragment.pageChangeListener);
				viewPager.setCurrentItem(0);
				((WeatherForecastFragment) fragmentList.get(0)).setWeatherData((WeatherSummary) weatherInfoList.get(0), 0);
				Mtq_Application.syncPoint();
				Message message = new Message();
				message.what = 769;
				fragment.uiHandler.sendMessage(message);
				Message loadMessage = new Message();
				loadMessage.what = 131072;
				loadMessage.arg1 = 0;
				if (fragmentList.size() > 2) {
					loadMessage.arg2 = 2;
				} else {
					loadMessage.arg2 = fragmentList.size();
				}
				fragment.uiHandler.sendMessageDelayed(loadMessage, 500L);
			}
		}
		Mtq_Application.syncPoint();
		// With a located city already present, the location helper is restarted with a
		// RefreshCallback.
		if (fragment.isLocationReady) {
			if (Mtq_Application.vibratorHelper != null) {
				fragment.locationHelper = Mtq_Application.vibratorHelper;
				fragment.locationHelper.setCallback(new RefreshCallback(fragment));
				fragment.locationHelper.start();
			} else {
				Mtq_Application.syncPoint();
			}
		}
	}

	/**
	 * 功能：城市列表变化后切换到待显示的城市页面
	 */
	static void showPendingPage(WeatherFragment fragment) {
		((WeatherForecastFragment) fragmentList.get(pendingIndex))
				.setWeatherData((WeatherSummary) weatherInfoList.get(pendingIndex), pendingIndex);
		// Feeds the pending page its summary first. If the user is already on that page, the
		// indicators are redrawn, and when the interval check on its update time passes, the
		// title, background and 769 refresh run too; otherwise currentIndex jumps to the pending
		// page.
		if (currentIndex == pendingIndex) {
			fragment.resetIndicators();
			Mtq_Application.syncPoint();
			try {
				if (AppUtils.checkInterval(
						Long.valueOf(((WeatherSummary) weatherInfoList.get(currentIndex)).getPressure()).longValue(),
						System.currentTimeMillis(), 15)) {
					if (((WeatherSummary) weatherInfoList.get(currentIndex)).getSubtitle().length() == 2) {
						fragment.stationNameText.setText(
								((WeatherSummary) weatherInfoList.get(currentIndex)).getSubtitle().substring(0, 1) + "  "
										+ ((WeatherSummary) weatherInfoList.get(currentIndex)).getSubtitle().substring(1, 2));
					} else {
						fragment.stationNameText.setText(((WeatherSummary) weatherInfoList.get(currentIndex)).getSubtitle());
					}
					fragment.updateBackground(new Random().nextInt(9));
					Message message = new Message();
					message.what = 769;
					fragment.uiHandler.sendMessage(message);
				}
			} catch (Exception e) {
				Mtq_Application.syncPoint();
			}
		} else {
			currentIndex = pendingIndex;
			fragment.resetIndicators();
		}
		viewPager.setCurrentItem(pendingIndex);
		// After removals the positions shifted, so every page is given its new index and marked
		// inactive, and then only the pending page is marked active.
		for (int i = 0; i < fragmentList.size(); i++) {
			((WeatherForecastFragment) fragmentList.get(i)).setPageIndex(i);
			((WeatherForecastFragment) fragmentList.get(i)).isActive = false;
			fragmentList.get(i);
		}
		((WeatherForecastFragment) fragmentList.get(pendingIndex)).isActive = true;
		isUpdating = false;
	}

	/**
	 * 功能：刷新首个城市的实况和月报信息
	 */
	public final void refreshData() {
		// Sends 131073 for a background refresh and updates the title icons, then reloads live
		// data (4096) and the monthly forecast (4112) on page 0 only, when pages and summaries
		// exist.
		Message msg = new Message();
		msg.what = 131073;
		this.uiHandler.sendMessage(msg);
		this.updateShareButton();
		if (fragmentList != null && fragmentList.size() > 0 && weatherInfoList != null && weatherInfoList.size() > 0) {
			((WeatherForecastFragment) fragmentList.get(0)).loadWeatherDataAsync(4096,
					(WeatherSummary) weatherInfoList.get(0));
			((WeatherForecastFragment) fragmentList.get(0)).loadWeatherDataAsync(4112,
					(WeatherSummary) weatherInfoList.get(0));
		}
	}

	/**
	 * Logged-in users ("1") see their avatar, others the left title icon. The badge is shown when
	 * the "bHDVisible" flag is set or the version preferences hold "update" = "true".
	 */
	public final void updateShareButton() {
		SharedPreferences hdactionPrefs = this.getActivity()
				.getSharedPreferences("hd_action", Context.MODE_APPEND);
		String hasUpdateString = Mtq_Application.versionPrefs.getString("update", "");
		if (Mtq_Application.userInfo != null && Mtq_Application.userInfo.getLoginState() != null
				&& Mtq_Application.userInfo.getLoginState().equals("1")) {
			this.titleLeftImage.setVisibility(View.INVISIBLE);
			this.userIcon.setVisibility(View.VISIBLE);
			this.userIcon.setImageBitmap(Mtq_Application.headBitmap);
			if (!hdactionPrefs.getBoolean("bHDVisible", false) && !hasUpdateString.equals("true")) {
				this.userIcon.setBadge(false, false);
			} else {
				this.userIcon.setBadge(true, false);
			}
		} else {
			this.userIcon.setVisibility(View.INVISIBLE);
			this.titleLeftImage.setVisibility(View.VISIBLE);
			if (!hdactionPrefs.getBoolean("bHDVisible", false) && !hasUpdateString.equals("true")) {
				this.titleLeftImage.setBadge(false, true);
			} else {
				this.titleLeftImage.setBadge(true, true);
			}
		}
	}

	/**
	 * A cancelled pull hands over to scheduleRefresh.
	 */
	@Override
	public final void onCancel() {
		this.scheduleRefresh();
	}

	/**
	 * A completed pull starts the refresh view's own refresh.
	 */
	@Override
	public final void onComplete() {
		Mtq_Application.syncPoint();
		this.refreshView.startRefresh();
	}

	/**
	 * Posts refreshRunnable after 1200 ms when the current page exists; currentIndex must be a
	 * valid index into fragmentList.
	 */
	public final void scheduleRefresh() {
		if (fragmentList.get(currentIndex) != null) {
			this.uiHandler.postDelayed(this.refreshRunnable, 1200L);
		}

	}

	@Override
	public final void onRefresh() {
		Mtq_Application.syncPoint();
		MobclickAgent.onEvent(this.context, "main_downpull");
		((WeatherForecastFragment) fragmentList.get(currentIndex)).sendUpdateMessage(1027);
		int requestCity = currentIndex;
		this.weatherRequest = new ImageRequester(this.context, requestCity);
		Map params = new HashMap();
		String errMsg = "Mtq_Application.cityID:" + ((WeatherSummary) weatherInfoList.get(requestCity)).getTitle();
		Mtq_Application.syncPoint();
		errMsg = "Mtq_Application.LAT:" + ((WeatherSummary) weatherInfoList.get(requestCity)).getHigh();
		Mtq_Application.syncPoint();
		errMsg = "Mtq_Application.LONG:" + ((WeatherSummary) weatherInfoList.get(requestCity)).getLow();
		Mtq_Application.syncPoint();
		// The request carries the city id from column 0, the device token and a fixed set of
		// "true" section switches.
		params.put("cityId", ((WeatherSummary) weatherInfoList.get(requestCity)).getTitle());
		params.put("token", Mtq_Application.deviceId);
		params.put("sk", "true");
		params.put("sk_zd", "true");
		params.put("yb", "true");
		params.put("lifeIndex", "true");
		params.put("fest", "true");
		params.put("air", "true");
		params.put("airTrendMonth", "true");
		params.put("airTrend24h", "true");
		params.put("airTop", "true");
		params.put("monthForecast", "true");
		params.put("updown", "true");
		params.put("jxh", "true");
		params.put("lunar", "true");
		params.put("zh", "true");
		params.put("cityInfo", "true");
		params.put("forecast16", "true");
		params.put("month_boolean", "true");
		params.put("forecast15_boolean", "true");
		params.put("sk_dt", "true");
		params.put("shzs", "true");
		// "position" is the string "true" or "false" depending on whether column 8 marks this city
		// as located.
		params.put("position", (new StringBuilder()).append(((WeatherSummary) weatherInfoList.get(requestCity))
				.getSunrise().equals("1")).toString());
		// Coordinates are sent only for the located city. When the live value equals 361.0 the
		// saved preference is sent instead, and the parameter is left out when no preference
		// exists either.
		if ((Mtq_Application.mapConfig.getLatitude() != 361.0d || locationPrefs.getString("latitude", null) != null)
				&& ((WeatherSummary) weatherInfoList.get(requestCity)).getSunrise().equals("1")) {
			String str = "latitude";
			String value = "";
			if (Mtq_Application.mapConfig.getLatitude() == 361.0d) {
				value = locationPrefs.getString("latitude", "");
			} else {
				value = Mtq_Application.mapConfig.getLatitude() + "";
			}
			params.put(str, value);
		}

		if ((Mtq_Application.mapConfig.getLongitude() != 361.0d || locationPrefs.getString("longitude", null) != null)
				&& ((WeatherSummary) weatherInfoList.get(requestCity)).getSunrise().equals("1")) {
			String str = "longitude";
			String value = "";
			if (Mtq_Application.mapConfig.getLongitude() == 361.0d) {
				value = locationPrefs.getString("longitude", "");
			} else {
				value = Mtq_Application.mapConfig.getLongitude() + "";
			}

			params.put(str, value);
		}

		// The address follows the same rule: live address first, else the saved one.
		if ((Mtq_Application.mapConfig.getAddress() != null || locationPrefs.getString("address", null) != null)
				&& ((WeatherSummary) weatherInfoList.get(requestCity)).getSunrise().equals("1")) {
			String str = "positionAddress";
			String value = "";
			if (Mtq_Application.mapConfig.getAddress() == null) {
				value = locationPrefs.getString("address", "");
			} else {
				value = Mtq_Application.mapConfig.getAddress();
			}

			params.put(str, value);
		}

		// Nowcast data is requested only for the located city, matching the nowcast column that
		// resolveAndUpdateView fills.
		if (((WeatherSummary) weatherInfoList.get(requestCity)).getSunrise().equals("1")) {
			params.put("nearForecast", "true");
		}

		this.weatherRequest.setShortTimeout();
		this.weatherRequest.postRequest(
				ApiEndpoints.weatherV3(),
				params);
		this.weatherRequest.setRequestTag("CIYT_YBDATA");
		this.weatherRequest.setListener(this);
	}

	/**
	 * Rebuilds checkStates and the indicator buttons to the current page count and checks the one
	 * at currentIndex, which must be below fragmentList.size().
	 */
	final void resetIndicators() {
		checkStates = new ArrayList();

		for (int i = 0; i < fragmentList.size(); ++i) {
			checkStates.add(Boolean.valueOf(true));
		}

		this.pageIndicatorGroup.removeAllViews();
		this.addIndicators(fragmentList.size());
		((RadioButton) this.pageIndicatorGroup.getChildAt(currentIndex)).setChecked(true);

	}

	/**
	 * Each indicator is a non-clickable radio button of 10dp × 1.5dp; at density 3 that is 30 × 4
	 * px, since 4.5 is truncated.
	 */
	private void addIndicators(int count) {

		for (int i = 0; i < count; ++i) {
			RadioButton indicator = new RadioButton(this.context);
			indicator.setButtonDrawable(R.drawable.radiobutton_tqyb_city_line);
			indicator.setClickable(false);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) AppUtils.dip2px(this.context, 10.0F),
					(int) AppUtils.dip2px(this.context, 1.5F));
			indicator.setGravity(Gravity.CENTER);
			this.pageIndicatorGroup.addView(indicator, params);
		}
	}

	/**
	 * Picks the next backLayout1 image by the same rules as fadeOutBackground, reapplies the
	 * stored scroll fade and fades backLayout2 out over 1000 ms with fill-after.
	 * WeatherBgAnimationListener receives the index.
	 */
	private void updateBackground(int index) {
		if (PrefsUtil.getBoolean2(this.context, "check_state")
				&& Mtq_Application.bgImagePaths[0] != null
				&& !Mtq_Application.bgImagePaths[0].equals("")) {
			this.backLayout1.setBackgroundDrawable(new BitmapDrawable(
					AppUtils.decodeBitmap(Mtq_Application.bgImagePaths[index], Mtq_Application.screenWidth,
							Mtq_Application.screenHeight)));
			if (Mtq_Application.useDefaultBg) {
				try {
					if (currentIndex > 0) {
						if (((WeatherSummary) weatherInfoList.get(currentIndex)).getSource()
								.equals(((WeatherSummary) weatherInfoList.get(currentIndex - 1)).getSource())) {
							if (currentIndex > 1 && sameWeatherFlag
									&& ((WeatherSummary) weatherInfoList.get(currentIndex - 1)).getSource()
											.equals(((WeatherSummary) weatherInfoList.get(currentIndex - 2)).getSource())) {
								sameWeatherFlag = false;
							} else {
								sameWeatherFlag = true;
							}
						} else {
							sameWeatherFlag = false;
						}
					} else {
						sameWeatherFlag = false;
					}
				} catch (Exception e) {
					sameWeatherFlag = false;
				}
			}
		} else if (Mtq_Application.useDefaultBg) {
			try {
				if (currentIndex > 0) {
					if (((WeatherSummary) weatherInfoList.get(currentIndex)).getSource()
							.equals(((WeatherSummary) weatherInfoList.get(currentIndex - 1)).getSource())) {
						// Same alternation as traced at the sameWeatherFlag field: a run of equal
						// weather codes flips between wbPaths and pWbPaths so neighbouring pages
						// differ.
						if (currentIndex > 1 && sameWeatherFlag
								&& ((WeatherSummary) weatherInfoList.get(currentIndex - 1)).getSource()
										.equals(((WeatherSummary) weatherInfoList.get(currentIndex - 2)).getSource())) {
							sameWeatherFlag = false;
							this.backLayout1.setBackgroundDrawable(
									new BitmapDrawable(
											AppUtils.decodeBitmap(Mtq_Application.wbPaths[Integer.valueOf(
													((WeatherSummary) weatherInfoList.get(currentIndex)).getSource())
													.intValue()],
													Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
						} else {
							sameWeatherFlag = true;
							this.backLayout1.setBackgroundDrawable(
									new BitmapDrawable(
											AppUtils.decodeBitmap(Mtq_Application.pWbPaths[Integer.valueOf(Integer.valueOf(
													((WeatherSummary) weatherInfoList.get(currentIndex)).getSource())
													.intValue())], Mtq_Application.screenWidth,
													Mtq_Application.screenHeight)));
						}
					} else {
						sameWeatherFlag = false;
						this.backLayout1.setBackgroundDrawable(
								new BitmapDrawable(
										AppUtils.decodeBitmap(Mtq_Application.wbPaths[Integer.valueOf(
												((WeatherSummary) weatherInfoList.get(currentIndex)).getSource())
												.intValue()],
												Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
					}
				} else {
					sameWeatherFlag = false;
					this.backLayout1.setBackgroundDrawable(
							new BitmapDrawable(
									AppUtils.decodeBitmap(Mtq_Application.wbPaths[Integer
											.valueOf(((WeatherSummary) weatherInfoList.get(currentIndex)).getSource())
											.intValue()],
											Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
				}

			} catch (Exception e) {
				sameWeatherFlag = false;
				this.backLayout1.setBackgroundDrawable(new BitmapDrawable(AppUtils.decodeBitmap(Mtq_Application.wbPaths[0],
						Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
			}

		} else {
			this.backLayout1.setBackgroundDrawable(
					new BitmapDrawable(AppUtils.decodeBitmap(Mtq_Application.themeImagePaths[currentIndex],
							Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
		}

		// Keeps the new drawable at the page's scroll fade so swapping images does not undo a
		// partly scrolled state.
		if (alphaValues[currentIndex] != 255) {
			this.backLayout1.getBackground().setAlpha(255 - this.alphaValues[currentIndex]);
		}

		this.fadeInAnimation.setDuration(1000);
		this.fadeInAnimation.setFillAfter(true);
		this.fadeInAnimation.setAnimationListener(new WeatherBgAnimationListener(this, index));
		String errInfo2 = "测试模糊度aa：" + this.alphaValues[currentIndex];
		Mtq_Application.syncPoint();
		this.backLayout2.startAnimation(this.fadeInAnimation);
	}

	/**
	 * Stops the share SDK started in onCreate.
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(context);
	}

}
