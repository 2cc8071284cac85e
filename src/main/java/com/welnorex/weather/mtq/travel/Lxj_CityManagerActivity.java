/*
 * Shows a searchable, letter-indexed list of cities and lets the user re-run location to pick the
 * current city. onCreate binds the adapter to the shared cityList, fills that list at once from
 * the cached or bundled city JSON, and also posts a network request for a fresh list whose result
 * goes to a request callback. relocate attaches a callback to the shared location helper and
 * starts it. applyLocation turns the located address into a city name, looks that name up in the
 * city table, hands the match to TravelHomeFragment through its static fields, then closes this
 * screen.
 */
package com.welnorex.weather.mtq.travel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.LocationService;
import com.welnorex.tools.MyToast;
import com.welnorex.tools.WeatherIcons;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.CityGroupAdapter;
import com.welnorex.weather.database.DbTableUtils;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.view.PinnedHeaderListView;
import com.welnorex.weather.view.SideBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Lxj_CityManagerActivity extends SwipeBackActivity {

	Context context;
	CityGroupAdapter cityAdapter;
	PinnedHeaderListView cityListView;
	TextView filterView;
	/**
	 * Set to true at construction; it is not read or changed within this class.
	 */
	boolean isFirstLoad = true;
	SharedPreferences prefs;
	/**
	 * Working value during applyLocation: first the city segment cut from the address, then
	 * narrowed to a matching district name, then used as the lookup key.
	 */
	String currentCity;
	/**
	 * Holds the raw city-switch JSON text, taken from preferences or from the bundled raw
	 * resource, before it is parsed into cityList.
	 */
	String savedCityName;
	/**
	 * The same list instance is given to the adapter, so the adapter sees every clear and addAll
	 * made here; onDestroy sets it to null.
	 */
	List cityList = new ArrayList();

	Handler messageHandler = new CityManagerHandler(this);
	View.OnClickListener clickListener = new CityManagerClickListener(this);
	SideBar sideBar;
	private TextView letterDialogView;
	private ImageRequester weatherRequest;
	private TextView gisNameView;
	private TextView gisButton;

	// The side bar height grows with the number of entries, up to 30 entries
	static void resizeSideBar(Lxj_CityManagerActivity activity) {
		int size = activity.cityList.size();
		// For 11 to 20 entries the per-entry height shrinks by one dp for every two entries
		// (integer division), e.g. 14 entries give 35 - 7 = 28 dp each; 21 to 30 entries use 18 dp
		// each, and more than 30 give a height of 0.
		int height = size <= 10 ? size * (int) AppUtils.dipToPx(activity.context, 35.0F)
				: size <= 20 ? size * (int) AppUtils.dipToPx(activity.context, (float) (35 - size / 2))
				: size <= 30 ? size * (int) AppUtils.dipToPx(activity.context, 18.0F) : 0;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				(int) AppUtils.dipToPx(activity.context, 30.0F), height);
		params.gravity = Gravity.RIGHT;
		params.topMargin = (int) AppUtils.dipToPx(activity.context, 35.0F);
		activity.sideBar.setLayoutParams(params);
	}

	/**
	 * Does nothing when the application holds no location helper; otherwise the callback is
	 * attached before start() so the result reaches this activity.
	 */
	static void relocate(Lxj_CityManagerActivity activity) {
		if (Mtq_Application.vibratorHelper != null) {
			LocationService helper = Mtq_Application.vibratorHelper;
			helper.setCallback(new CityManagerCallback(activity, helper));
			Mtq_Application.showLoading(activity.context, (DialogInterface.OnKeyListener) null,
					"正在重新定位中...");
			helper.start();
		}
	}

	// Extracts the city / district name from the located address and opens it
	static void applyLocation(Lxj_CityManagerActivity activity) {
		int index = 0;
		String addressLog = "@@@address= " + Mtq_Application.mapConfig.getAddress();
		Mtq_Application.syncPoint();
		Mtq_Application.syncPoint();
		try {
			// Branches on the address shape: province then city, province then autonomous area,
			// autonomous region then city, or a bare city. In every branch the city table is
			// searched, and the first row whose column 1 appears in the rest of the address
			// replaces currentCity with that finer name.
			if (Mtq_Application.mapConfig.getAddress().contains("省")) {
				if (Mtq_Application.mapConfig.getAddress().contains("市")) {
					// For an address like 广东省广州市天河区 this cuts out 广州, the text between 省 and 市,
					// and the district text below becomes 天河区.
					activity.currentCity = Mtq_Application.mapConfig.getAddress()
							.substring(Mtq_Application.mapConfig.getAddress().indexOf("省") + 1,
							Mtq_Application.mapConfig.getAddress().indexOf("市"));
					String[][] rows = DbTableUtils.queryRowsByValue(Mtq_Application.mainDatabase,
							Mtq_Application.cityTable, Mtq_Application.cityColumns[4], activity.currentCity);
					String district = Mtq_Application.mapConfig.getAddress()
							.substring(Mtq_Application.mapConfig.getAddress().indexOf("市") + 1);
					if (rows != null) {
						// index starts at 0 here and is shared by the loops below, each of which
						// runs only when the ones before it did not.
						for (; index < rows.length; index++) {
							if (district.contains(rows[index][1])) {
								activity.currentCity = rows[index][1];
								break;
							}
						}
					} else if (activity.currentCity.contains("自治")) {
						activity.currentCity = activity.currentCity.substring(
								activity.currentCity.indexOf("自治") + 3, activity.currentCity.length());
						if (activity.currentCity.length() >= 2) {
							activity.currentCity = activity.currentCity.substring(0, 2);
						}
						String[][] prefixRows = DbTableUtils.queryRowsLike(Mtq_Application.mainDatabase,
								Mtq_Application.cityTable, Mtq_Application.cityColumns[4], activity.currentCity);
						String prefixDistrict = Mtq_Application.mapConfig.getAddress()
								.substring(Mtq_Application.mapConfig.getAddress().indexOf("市") + 1);
						if (prefixRows != null) {
							for (; index < prefixRows.length; index++) {
								if (prefixDistrict.contains(prefixRows[index][1])) {
									activity.currentCity = prefixRows[index][1];
									break;
								}
							}
						}
					}
				} else if (Mtq_Application.mapConfig.getAddress().contains("自治")) {
					activity.currentCity = Mtq_Application.mapConfig.getAddress()
							.substring(Mtq_Application.mapConfig.getAddress().indexOf("省") + 1,
							Mtq_Application.mapConfig.getAddress().indexOf("自治") + 3);
					if (activity.currentCity.length() >= 2) {
						activity.currentCity = activity.currentCity.substring(0, 2);
					}
					String[][] rows = DbTableUtils.queryRowsLike(Mtq_Application.mainDatabase,
							Mtq_Application.cityTable, Mtq_Application.cityColumns[4], activity.currentCity);
					String district = Mtq_Application.mapConfig.getAddress()
							.substring(Mtq_Application.mapConfig.getAddress().indexOf("自治") + 3);
					if (rows != null) {
						for (; index < rows.length; index++) {
							if (district.contains(rows[index][1])) {
								activity.currentCity = rows[index][1];
								break;
							}
						}
					}
				}
			} else if (Mtq_Application.mapConfig.getAddress().contains("自治区")) {
				activity.currentCity = Mtq_Application.mapConfig.getAddress()
						.substring(Mtq_Application.mapConfig.getAddress().indexOf("自治区") + 3,
						Mtq_Application.mapConfig.getAddress().indexOf("市"));
				String[][] rows = DbTableUtils.queryRowsByValue(Mtq_Application.mainDatabase,
						Mtq_Application.cityTable, Mtq_Application.cityColumns[4], activity.currentCity);
				String district = Mtq_Application.mapConfig.getAddress()
						.substring(Mtq_Application.mapConfig.getAddress().indexOf("市") + 1);
				if (rows != null) {
					for (; index < rows.length; index++) {
						if (district.contains(rows[index][1])) {
							activity.currentCity = rows[index][1];
							break;
						}
					}
				}
			} else {
				// With no 省 or 自治区, the city is everything before 市; if 市 is missing, indexOf
				// gives -1, substring throws, and the catch below shows the not-found toast.
				activity.currentCity = Mtq_Application.mapConfig.getAddress()
						.substring(0, Mtq_Application.mapConfig.getAddress().indexOf("市"));
				String[][] rows = DbTableUtils.queryRowsByValue(Mtq_Application.mainDatabase,
						Mtq_Application.cityTable, Mtq_Application.cityColumns[4], activity.currentCity);
				String district = Mtq_Application.mapConfig.getAddress()
						.substring(Mtq_Application.mapConfig.getAddress().indexOf("市") + 1);
				// The district is narrowed to end at the first 县 or, failing that, the first 区,
				// with that character kept, so 杭州市西湖区文三路 gives 西湖区.
				if (Mtq_Application.mapConfig.getAddress().contains("县")) {
					district = Mtq_Application.mapConfig.getAddress()
							.substring(Mtq_Application.mapConfig.getAddress().indexOf("市") + 1,
							Mtq_Application.mapConfig.getAddress().indexOf("县") + 1);
				} else if (Mtq_Application.mapConfig.getAddress().contains("区")) {
					district = Mtq_Application.mapConfig.getAddress()
							.substring(Mtq_Application.mapConfig.getAddress().indexOf("市") + 1,
							Mtq_Application.mapConfig.getAddress().indexOf("区") + 1);
				}
				Mtq_Application.syncPoint();
				if (rows != null) {
					for (; index < rows.length; index++) {
						if (district.contains(rows[index][1])) {
							activity.currentCity = rows[index][1];
							break;
						}
					}
				}
			}
		} catch (Exception ex) {
			new MyToast(activity.context, "未找到定位城市信息", 0);
			return;
		}
		try {
			Mtq_Application.syncPoint();
			// The chosen name is matched exactly against column 1; only the first matching row is
			// used, and its column 0 becomes the located city id.
			String[][] rows = DbTableUtils.queryRowsByValue(Mtq_Application.mainDatabase,
					Mtq_Application.cityTable, Mtq_Application.cityColumns[1], activity.currentCity);
			if (rows == null) {
				new MyToast(activity.context, "未找到定位城市信息", 0);
			} else {
				Mtq_Application.mapConfig.setLocatedCityName(activity.currentCity);
				Mtq_Application.mapConfig.setLocatedCityId(rows[0][0]);
				String idLog = "" + rows[0][0];
				Mtq_Application.syncPoint();
				String nameLog = "" + rows[0][1];
				Mtq_Application.syncPoint();
				String extraLog = "" + rows[0][4];
				Mtq_Application.syncPoint();
				try {
					// These static fields are how the chosen city reaches TravelHomeFragment;
					// needRefresh and isLocated mark it as a fresh, located choice before this
					// screen closes.
					TravelHomeFragment.needRefresh = true;
					TravelHomeFragment.cityId = rows[0][0];
					TravelHomeFragment.latitude = Mtq_Application.mapConfig.getLatitude();
					TravelHomeFragment.longitude = Mtq_Application.mapConfig.getLongitude();
					TravelHomeFragment.cityName = rows[0][1];
					TravelHomeFragment.isLocated = true;
					activity.finish();
					activity.overridePendingTransition(0, R.anim.base_slide_right_out);
				} catch (Exception ex) {
					Mtq_Application.syncPoint();
				}
			}
		} catch (Exception ex) {}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lxj_citymanager_activity);
		// Registered in the application's pending list here and removed from it in onDestroy.
		Mtq_Application.pendingList.add(this);
		context = this;
		prefs = getSharedPreferences(
				"save", Context.MODE_PRIVATE);

		cityListView = (PinnedHeaderListView) findViewById(R.id.country_lvcountry);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		letterDialogView = (TextView) findViewById(R.id.dialog);
	
		// The adapter is built on the still-empty list; the list is filled further down in this
		// method.
		cityAdapter = new CityGroupAdapter(this, cityList);
		cityListView.setAdapter(cityAdapter);
		
		gisNameView = (TextView)findViewById(R.id.tv_gis_name);
		if (Mtq_Application.mapConfig.getCityName() != null) {
			gisNameView.setText(Mtq_Application.mapConfig.getCityName());
		}
		gisButton = (TextView)findViewById(R.id.tv_gis_btn);
		gisButton.setOnClickListener(clickListener);
		findViewById(R.id.layout_ss).setOnClickListener(clickListener);
		findViewById(R.id.tv_back).setOnClickListener(clickListener);
		filterView = (TextView) findViewById(R.id.tv_shaixuan);

		sideBar.setLetterChangeListener(new CityManagerScrollListener(this));
		cityListView.setOnScrollListener(new CityListScrollListener(this));

		findViewById(R.id.rootView).setBackgroundDrawable(
				new BitmapDrawable(Mtq_Application.maskBitmap));
		
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = AppUtils.getStatusBarHeight(context);
		// On KitKat and later the status bar becomes translucent, and the statusLayout spacer is
		// sized to the status bar height so the layout below starts under it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.statusLayout);
			layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
		}
		
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("token",Mtq_Application.deviceId);
		String requestURL = ApiEndpoints.getCitySwitch();
		// Cleared before any data is added, so only the local JSON parsed below and what the
		// request callback supplies end up in the list.
		cityList.clear();
		if (weatherRequest == null){
			weatherRequest = new ImageRequester(context);
		}
		weatherRequest.postRequest(requestURL, map);
		// This tag is the one onDestroy cancels, so the two strings must stay the same.
		weatherRequest.setRequestTag("getLXJCitySwitch");
		weatherRequest.setListener(new CityListRequestCallback(this));
		
		// A missing or empty cached value falls back to the city JSON bundled in the raw
		// resources, so the list is filled even before the network request returns.
		savedCityName = prefs.getString(WeatherIcons.cityPrefKey, "");
		if(savedCityName == null || savedCityName.equals("")){
			savedCityName = AppUtils.readRawResource(context,R.raw.lxj_city);
		}
		cityList.addAll(WeatherDataParser.parseCitySwitch(savedCityName));
		// Message 600 is handled by CityManagerHandler once the list has been filled.
		messageHandler.sendEmptyMessage(600);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (weatherRequest != null){
			// Pending work under this screen's tag is cancelled before the requester is dropped.
			weatherRequest.cancelRequests("getLXJCitySwitch");
			weatherRequest = null;
		}
		Mtq_Application.pendingList.remove(this);
		if (this.cityList != null) {
			this.cityList.clear();
			this.cityList = null;
		}
		System.gc();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// The page name here must match the one in onResume so the analytics page start and end
		// pair up.
		MobclickAgent.onPageEnd("Lxj_CityManagerActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("Lxj_CityManagerActivity");
	}
}
