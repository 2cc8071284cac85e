/*
 * Hosts the app's main screen: a bottom menu of three tabs, each switching a fragment that is
 * added on first use and later only shown or hidden. onCreate resolves the located address to a
 * city row through locateCity, routes an incoming push intent to its target activity, wires the
 * menu views and opens the weather tab. State is shared with the application class through its
 * static fields: mapConfig for the address and city, pendingList for open activities, and the city
 * database. A back press has to be repeated within a short window before the activity finishes.
 */
package com.welnorex.weather.mtq;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnorex.tools.MyToast;
import com.welnorex.tools.PrefsUtil;
import com.welnorex.tools.UpdateManager;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.database.DbTableUtils;
import com.welnorex.weather.huodong.Huodong_webview;
import com.welnorex.weather.huodong.model.HuodongModel;
import com.welnorex.weather.mtq.backgroundsetting.service.DownLoadImgService;
import com.welnorex.weather.mtq.usercenter.User_message_Activity;
import com.welnorex.weather.mtq.travel.TravelHomeFragment;
import com.welnorex.weather.mtq.forecast.WarnActivity;
import com.welnorex.weather.mtq.forecast.WeatherFragment;
import com.welnorex.weather.mtq.wdfw.WdfwFragment;
import com.welnorex.weather.mtq.insurance.purchase.TQBX_Details_Activity;
import com.welnorex.weather.mtq.insurance.purchase.TQBX_ITEM_Activity;
import com.welnorex.weather.mtq.wdfw.forecast.TQZL_History_List_Activity;
import android.support.v4.app.FragmentActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * The activity registers itself in Mtq_Application.pendingList and in the static currentActivity,
 * and removes itself from pendingList when destroyed.
 */
public class MenuGroupFragmentActivity extends FragmentActivity {
	private final int menuCode = 1365;
	private RelativeLayout menuLayout;
	private LinearLayout showLayout = null;
	/**
	 * menuLayouts, menuImages and menuTexts run in parallel by tab index 0 to 2, matching
	 * menuTitles and the two drawable arrays, and are filled in onCreate after setContentView.
	 */
	private LinearLayout[] menuLayouts = new LinearLayout[3];
	private ImageView[] menuImages = new ImageView[3];
	private TextView[] menuTexts = new TextView[3];
	/**
	 * Holds the index of the tab last chosen by showWeatherTab, showServiceTab or showTravelTab.
	 */
	private int selectedIndex = 0;
	private int[] selectedImages = new int[] { R.drawable.menu_back0_selected,
			R.drawable.menu_back1_selected, R.drawable.menu_back2_selected };
	private int[] unselectedImages = new int[] {
			R.drawable.menu_back0_unselected,
			R.drawable.menu_back1_unselected,
			R.drawable.menu_back2_unselected };
	private String[] menuTitles = new String[] { "天气预报", "我的服务", "旅行家" };
	/**
	 * Static and set in onCreate, so it still refers to this activity after it is destroyed, until
	 * another instance overwrites it.
	 */
	public static FragmentActivity currentActivity = null;
	public WeatherFragment weatherFragment;
	public WdfwFragment serviceFragment;
	public TravelHomeFragment travelFragment;
	List fragmentList = new ArrayList();
	/**
	 * Values read by saveCachedValue; an entry is only written to preferences if its key is
	 * present here.
	 */
	HashMap valueCache = new HashMap();
	List items = new ArrayList();
	private String cityName;
	/**
	 * Receives message 111 from onCreate when stored HuodongModel rows exist and there is no push
	 * type.
	 */
	private Handler loadHandler = new MenuMessageHandler(this);
	SharedPreferences prefs;

	/**
	 * One listener instance serves all three menu layouts.
	 */
	private View.OnClickListener menuClickListener = new MenuClickListener(this);

	/**
	 * Resets every tab to its unselected image, white text and default title, then marks the
	 * chosen tab with a light blue text colour and its selected image.
	 */
	private void selectTab(int index) {
		for (int i = 0; i < menuImages.length; i++) {
			menuImages[i].setImageResource(unselectedImages[i]);
		}
		menuTexts[0].setTextColor(Color.WHITE);
		menuTexts[1].setTextColor(Color.WHITE);
		menuTexts[2].setTextColor(Color.WHITE);

		for (int i = 0; i < menuTexts.length; i++) {
			menuTexts[i].setText(menuTitles[i]);
		}
		menuTexts[index].setTextColor(Color.rgb(0x75, 0xcf, 0xf2));
		menuTexts[index].setText(menuTitles[index]);
		menuImages[index].setImageResource(selectedImages[selectedIndex]);
	}

	// 把缓存的值写入 hd_action 配置
	void saveCachedValue(String key) {
		try {
			prefs.edit().putString(key, valueCache.get(key).toString()).commit();
		} catch (Exception e) {

		}
	}

	/**
	 * Derives cityName from the map address, matches it against the city table and, on a match,
	 * stores the city name and id in mapConfig and starts the download service and background
	 * loading.
	 */
	final void locateCity() {
		String successMsg = "";
		successMsg += "@@@address= " + Mtq_Application.mapConfig.getAddress();
		Mtq_Application.syncPoint();
		// An empty address skips matching entirely, but the image download service still starts.
		if (Mtq_Application.mapConfig.getAddress().equals("")) {
			startService(new Intent(this, DownLoadImgService.class));
			return;
		}

		try {
			// The address is split on the characters 省, 市 and 自治 to isolate a city-level name,
			// then the remainder after that name is used to choose among matching table rows.
			if (Mtq_Application.mapConfig.getAddress().contains("省")) {
				if (Mtq_Application.mapConfig.getAddress().contains("市")) {
					// For an address of the form A省B市C, cityName becomes B, rows whose column 4
					// equals B are fetched, and C is searched for each row's column 1 value.
					cityName = Mtq_Application.mapConfig.getAddress().substring(
							Mtq_Application.mapConfig.getAddress().indexOf("省") + 1,
							Mtq_Application.mapConfig.getAddress().indexOf("市"));
					String[][] result = DbTableUtils.queryRowsByValue(
							Mtq_Application.mainDatabase,
							Mtq_Application.cityTable,
							Mtq_Application.cityColumns[4], cityName);
					String city2 = Mtq_Application.mapConfig.getAddress().substring(
							Mtq_Application.mapConfig.getAddress().indexOf("市") + 1);
					// The first row whose column 1 value appears in the remainder replaces
					// cityName; if none appears, cityName stays as extracted.
					if (result != null) {
						for (int i = 0; i < result.length; i++) {
							if (city2.contains(result[i][1])) {
								cityName = result[i][1];
								break;
							}
						}
					} else {
						// When no row matched exactly and the name holds 自治, the text after it is
						// cut to at most two characters and looked up with a LIKE query instead.
						if (cityName.contains("自治")) {
							cityName = cityName.substring(
									cityName.indexOf("自治") + 3,
									cityName.length());
							if (cityName.length() >= 2) {
								cityName = cityName.substring(0, 2);
							}
							String[][] result11 = DbTableUtils.queryRowsLike(
									Mtq_Application.mainDatabase,
									Mtq_Application.cityTable,
									Mtq_Application.cityColumns[4], cityName);
							String city3 = Mtq_Application.mapConfig
									.getAddress()
									.substring(
											Mtq_Application.mapConfig.getAddress()
													.indexOf("市") + 1);
							if (result11 != null) {
								for (int i = 0; i < result11.length; i++) {
									if (city3.contains(result11[i][1])) {
										cityName = result11[i][1];
										break;
									}
								}
							}
						}
					}
				} else if (Mtq_Application.mapConfig.getAddress().contains("自治")) {
					cityName = Mtq_Application.mapConfig.getAddress().substring(
							Mtq_Application.mapConfig.getAddress().indexOf("省") + 1,
							Mtq_Application.mapConfig.getAddress().indexOf("自治") + 3);
					if (cityName.length() >= 2) {
						cityName = cityName.substring(0, 2);
					}
					String[][] result1 = DbTableUtils.queryRowsLike(
							Mtq_Application.mainDatabase,
							Mtq_Application.cityTable,
							Mtq_Application.cityColumns[4], cityName);
					String city1 = Mtq_Application.mapConfig.getAddress().substring(
							Mtq_Application.mapConfig.getAddress().indexOf("自治") + 3);
					if (result1 != null) {
						for (int i = 0; i < result1.length; i++) {
							if (city1.contains(result1[i][1])) {
								cityName = result1[i][1];
								break;
							}
						}
					}
				}
			} else {
				// Without 省, an address containing 自治区 takes its name between that marker and 市.
				if (Mtq_Application.mapConfig.getAddress().contains("自治区")) {
					cityName = Mtq_Application.mapConfig.getAddress().substring(
							Mtq_Application.mapConfig.getAddress().indexOf("自治区") + 3,
							Mtq_Application.mapConfig.getAddress().indexOf("市"));
					String[][] result2 = DbTableUtils.queryRowsByValue(
							Mtq_Application.mainDatabase,
							Mtq_Application.cityTable,
							Mtq_Application.cityColumns[4], cityName);
					String city4 = Mtq_Application.mapConfig.getAddress().substring(
							Mtq_Application.mapConfig.getAddress().indexOf("市") + 1);
					if (result2 != null) {
						for (int i = 0; i < result2.length; i++) {
							if (city4.contains(result2[i][1])) {
								cityName = result2[i][1];
								break;
							}
						}
					}
				} else {
					// The plain case takes everything before 市 as the name, so an address of the
					// form B市C gives B.
					cityName = Mtq_Application.mapConfig.getAddress().substring(0,
							Mtq_Application.mapConfig.getAddress().indexOf("市"));
					String[][] result3 = DbTableUtils.queryRowsByValue(
							Mtq_Application.mainDatabase,
							Mtq_Application.cityTable,
							Mtq_Application.cityColumns[4], cityName);
					String city5 = Mtq_Application.mapConfig.getAddress().substring(
							Mtq_Application.mapConfig.getAddress().indexOf("市") + 1);

					// The remainder is narrowed to end at the first 县, or otherwise at the first
					// 区, so later text does not produce false matches.
					if (Mtq_Application.mapConfig.getAddress().contains("县")) {
						city5 = Mtq_Application.mapConfig
								.getAddress()
								.substring(
										Mtq_Application.mapConfig.getAddress().indexOf(
												"市") + 1,
										Mtq_Application.mapConfig.getAddress().indexOf(
												"县") + 1);
					} else if (Mtq_Application.mapConfig.getAddress().contains("区")) {
						city5 = Mtq_Application.mapConfig
								.getAddress()
								.substring(
										Mtq_Application.mapConfig.getAddress().indexOf(
												"市") + 1,
										Mtq_Application.mapConfig.getAddress().indexOf(
												"区") + 1);
					}

					successMsg = "1:" + city5;
					Mtq_Application.syncPoint();
					if (result3 != null) {
						for (int i = 0; i < result3.length; i++) {
							if (city5.contains(result3[i][1])) {
								cityName = result3[i][1];
								break;
							}
						}
					}
				}
			}
		} catch (Exception e) {

		}

		// Second lookup: cityName must equal a column 1 value exactly; only the first matching row
		// is used. Any exception in either phase is caught and ignored, leaving mapConfig
		// unchanged.
		try {
			successMsg = "@@" + "定位" + cityName;
			Mtq_Application.syncPoint();
			String[][] result = DbTableUtils.queryRowsByValue(
					Mtq_Application.mainDatabase, Mtq_Application.cityTable,
					Mtq_Application.cityColumns[1], cityName);

			if (result != null) {

				Mtq_Application.mapConfig.setCityName(cityName);
				Mtq_Application.mapConfig.setCityId(result[0][0]);

				startService(new Intent(this, DownLoadImgService.class));

				String cityId = result[0][0] + "";
				Mtq_Application.syncPoint();
				String cityName = result[0][1] + "";
				Mtq_Application.syncPoint();
				String cityListNum = result[0][4] + "";
				Mtq_Application.syncPoint();
				// Background work is keyed by the matched row's id in column 0.
				Mtq_Application.runInBackground(result[0][0]);
			}

		} catch (Exception e) {

		}
	}

	/**
	 * Each show method follows the same order: mark the tab, add its fragment once under a fixed
	 * tag, hide the other two if they exist, then show its own.
	 */
	public final void showWeatherTab() {
		selectedIndex = 0;
		selectTab(selectedIndex);
		if (weatherFragment == null) {
			weatherFragment = new WeatherFragment();
			// The tag lets onCreate find this fragment again after the activity is recreated,
			// instead of adding a second copy.
			getSupportFragmentManager().beginTransaction().add(R.id.showLayout, weatherFragment, "TQYB_Fragment")
					.commit();
		}
		if (travelFragment != null) {
			getSupportFragmentManager().beginTransaction().hide(travelFragment).commit();
		}
		if (serviceFragment != null) {
			getSupportFragmentManager().beginTransaction().hide(serviceFragment).commit();
		}
		getSupportFragmentManager().beginTransaction().show(weatherFragment).commit();

	}

	public final void showServiceTab() {
		selectedIndex = 1;
		selectTab(selectedIndex);
		if (serviceFragment == null) {
			serviceFragment = new WdfwFragment();
			// commitAllowingStateLoss, unlike commit, does not throw when called after the state
			// has been saved; the transaction may then be lost on restore.
			getSupportFragmentManager().beginTransaction().add(R.id.showLayout, serviceFragment, "WDFW_Fragment")
					.commitAllowingStateLoss();
		}
		if (weatherFragment != null) {
			getSupportFragmentManager().beginTransaction().hide(weatherFragment).commitAllowingStateLoss();
		}

		if (travelFragment != null) {
			getSupportFragmentManager().beginTransaction().hide(travelFragment).commitAllowingStateLoss();
		}
		getSupportFragmentManager().beginTransaction().show(serviceFragment).commitAllowingStateLoss();
		
	}

	public final void showTravelTab() {
		selectedIndex = 2;
		selectTab(selectedIndex);
		if (travelFragment == null) {
			travelFragment = new TravelHomeFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.showLayout, travelFragment, "JTLX_Fragment")
					.commit();
		}
		if (weatherFragment != null) {
			getSupportFragmentManager().beginTransaction().hide(weatherFragment).commit();
		}
		if (serviceFragment != null) {
			getSupportFragmentManager().beginTransaction().hide(serviceFragment).commit();
		}
		getSupportFragmentManager().beginTransaction().show(travelFragment).commit();
	}

	/**
	 * Refreshes only fragments that have already been created; tabs not yet opened are skipped.
	 */
	public final void refreshFragments() {
		if (weatherFragment != null) {
			weatherFragment.updateShareButton();
		}
		if (serviceFragment != null) {
			serviceFragment.updateTitleBar();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 广告页
		String path = Mtq_Application.bgDir + "/广告/";
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}

		// With a known address the city is resolved at once; otherwise vibratorHelper is started
		// with a callback that refreshes this activity.
		if (Mtq_Application.mapConfig != null
				&& Mtq_Application.mapConfig.getAddress() != null
				&& !Mtq_Application.mapConfig.getAddress().equals("")) {
			locateCity();
		} else {

			if (Mtq_Application.vibratorHelper != null) {
				Mtq_Application.vibratorHelper
						.setCallback(new MenuRefreshCallback(this,
								Mtq_Application.vibratorHelper));
				Mtq_Application.vibratorHelper.start();
			}
		}
		// pendingList is cleared and set to null on exit in onKeyDown, and onDestroy checks it for
		// null before removing this activity.
		Mtq_Application.pendingList.add(this);

		prefs = getSharedPreferences("hd_action", Context.MODE_PRIVATE);

		this.getWindow().setFormat(PixelFormat.RGBA_8888);

		// Push extras are read before the layout is set, so the target activity can start right
		// away.
		pushType = getIntent().getStringExtra("type");
		serviceId = getIntent().getStringExtra("ID");
		pushTitle = getIntent().getStringExtra("TITLE");
		pushUrl = getIntent().getStringExtra("url");

		// A translucent status bar is requested only on KitKat and later, where the flag exists.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			this.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		// Types 5, 2, 3 and 6 build an intent that is started below; 7, 8 and 9 start their
		// activities directly; 4 and unknown types start nothing.
		if (pushType != null && !pushType.equals("")) {
			Intent intent = null;
			if (pushType.equals("5")) {
				intent = new Intent(MenuGroupFragmentActivity.this,
						User_message_Activity.class);
			} else if (pushType.equals("2")) {
				intent = new Intent(MenuGroupFragmentActivity.this,
						TQZL_History_List_Activity.class);
				intent.putExtra("serviceId", serviceId);
				intent.putExtra("title", pushTitle);

			} else if (pushType.equals("3")) {
				intent = new Intent(MenuGroupFragmentActivity.this,
						Huodong_webview.class);
				intent.putExtra("loadUrl", "" + pushUrl);
				intent.putExtra("title", "美活动");

			} else if (pushType.equals("4")) {

			} else if (pushType.equals("6")) {
				Bundle bundle = new Bundle();
				intent = new Intent(MenuGroupFragmentActivity.this,
						WarnActivity.class);
				// The warning id is passed with a trailing comma inside a Bundle under MTQ_DATA.
				bundle.putString("warnId", serviceId + ",");
				bundle.putString("title", pushTitle);
				intent.putExtra("MTQ_DATA", bundle);
			} else if (pushType.equals("7")) {
				startActivity(new Intent(MenuGroupFragmentActivity.this,
						TQBX_Details_Activity.class));

			} else if (pushType.equals("8")) {
				startActivity(new Intent(MenuGroupFragmentActivity.this,
						TQBX_ITEM_Activity.class));

			} else if (pushType.equals("9")) {
				startActivity(new Intent(MenuGroupFragmentActivity.this,
						TQBX_ITEM_Activity.class));

			}

			if (intent != null) {
				startActivity(intent);
			}

		} else {
			// Without a push type, stored HuodongModel rows trigger the load handler; an empty
			// table does nothing.
			List list = DataSupport.findAll(HuodongModel.class);

			if (list != null && list.size() > 0) {
				loadHandler.sendEmptyMessage(111);
			}
		}
		// All findViewById calls below depend on this layout being set first.
		setContentView(R.layout.main_group_layout);

		menuLayout = (RelativeLayout) findViewById(R.id.menuLayout);
		// The listener is attached to the menu bar container, separately from the click listener
		// on each tab.
		menuLayout.setOnTouchListener(new TouchConsumeListener(this));

		showLayout = (LinearLayout) findViewById(R.id.showLayout);
		menuLayouts[0] = (LinearLayout) findViewById(R.id.menuLayout0);
		menuLayouts[1] = (LinearLayout) findViewById(R.id.menuLayout1);
		menuLayouts[2] = (LinearLayout) findViewById(R.id.menuLayout2);

		menuImages[0] = (ImageView) findViewById(R.id.menuImg0);
		menuImages[1] = (ImageView) findViewById(R.id.menuImg1);
		menuImages[2] = (ImageView) findViewById(R.id.menuImg2);

		menuTexts[0] = (TextView) findViewById(R.id.menuTxt0);
		menuTexts[1] = (TextView) findViewById(R.id.menuTxt1);
		menuTexts[2] = (TextView) findViewById(R.id.menuTxt2);

		for (int i = 0; i < menuLayouts.length; i++) {
			menuLayouts[i].setOnClickListener(menuClickListener);
		}

		currentActivity = this;

		// After recreation the fragment manager restores the fragments, so the fields are re-bound
		// by tag; otherwise the show methods would add duplicates.
		weatherFragment = (WeatherFragment) getSupportFragmentManager().findFragmentByTag("TQYB_Fragment");
		serviceFragment = (WdfwFragment) getSupportFragmentManager().findFragmentByTag("WDFW_Fragment");
		travelFragment = (TravelHomeFragment) getSupportFragmentManager().findFragmentByTag("JTLX_Fragment");

		// The weather tab is always the one opened on creation, whatever tab was active before.
		showWeatherTab();

		MobclickAgent.onEvent(MenuGroupFragmentActivity.this, "20002");
		new UpdateManager(this, false);
	}

	@Override
	protected void onDestroy() {
		// Removes this activity from the shared list only while that list still exists.
		if(Mtq_Application.pendingList !=null&&this !=null)
			Mtq_Application.pendingList.remove(this);
		super.onDestroy();
		// Resets the stored banner count to zero each time the activity is destroyed.
		PrefsUtil.putInt(this, "bannerSize", 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK: {
			// A second back press while exitPending is true drops the shared activity list, clears
			// flagN, notifies analytics and finishes.
			if (exitPending) {
				if (Mtq_Application.pendingList != null) {
					Mtq_Application.pendingList.clear();
					Mtq_Application.pendingList = null;
				}
				Mtq_Application.flagN = false;
				MobclickAgent.onKillProcess(MenuGroupFragmentActivity.this);
				finish();
				return false;
			} else {
				// The first press only arms exit and shows a hint; the delayed message disarms it
				// after 2000 ms.
				exitPending = true;
				new MyToast(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT);
				exitHandler.sendEmptyMessageDelayed(0, 2000);
			}
			break;

		}
		}
		// Returning false for every key, including back, leaves the default handling in place.
		return false;
	}

	/**
	 * True between a first back press and the reset from exitHandler.
	 */
	boolean exitPending;
	private String pushTitle;
	private String pushUrl;
	private String serviceId;
	private String pushType;

	// 延时把退出标志设置为false的handler
	private Handler exitHandler = new MenuRefreshHandler(this);

	@Override
	public void onPause() {
		super.onPause();
		// Analytics pause and resume calls are paired with the activity lifecycle.
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
