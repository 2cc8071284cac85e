/*
 * Lets the user add a followed city from a grid of hot cities. onCreate parses the hot-city JSON
 * cached under HOT_CITY in the "save" preferences, then posts a fresh request whose reply reaches
 * getRequestData. A reply that differs from the cache replaces it and is parsed again into
 * hotCityList, after which a message with what 200 is sent to uiHandler. showHotCities turns
 * hotCityList and the shared WeatherFragment.weatherInfoList into the grid's rows and per-row
 * flags. addCity stores a chosen city in the database and in WeatherFragment's static lists, then
 * closes the screen.
 */
package com.welnorex.weather.mtq.forecast;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.MyToast;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.CitySelectAdapter;
import com.welnorex.weather.database.DbTableUtils;
import com.welnorex.weather.model.WeatherSummary;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.net.RequestCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectCityActivity extends SwipeBackActivity implements RequestCallback {
	// 布局声明
	private LinearLayout findLayout;
	/**
	 * Receives the adapter built by showHotCities; item clicks go to itemClickListener.
	 */
	GridView cityGridView;
	// adapter声明
	CitySelectAdapter cityAdapter;
	// boolean数组，标记每个城市是否已被添加
	boolean[] checkedStates;
	// 准备放入gridview中的数据
	ArrayList selectedCities;
	Context context;
	SharedPreferences prefs;
	private LinearLayout rootLayout;
	// 一些参数
	private final String titleAddCity = "城市添加";
	private final String titleEdit = "编辑";
	private final int initialMode = 0;
	/**
	 * What code sent to uiHandler each time hotCityList has been rebuilt, both from the cache in
	 * onCreate and after a changed server reply.
	 */
	private final int hotCityWhat = 200;
	private final int maxWaitTime = 400;
	/**
	 * Map returned by parseHotCities; it holds key HOTCITYLIST only when the JSON had a city
	 * array.
	 */
	HashMap hotCityData = null;

	// 城市列表
	ArrayList hotCityList = null;
	Handler uiHandler = new HotCityHandler(this);
	View.OnClickListener clickListener = new SelectCityBackClickListener(this);
	AdapterView.OnItemClickListener itemClickListener = new HotCityItemClickListener(this);

	/**
	 * Each element of the JSON "city" array becomes one map with keys city, center, cityCode,
	 * latitude and longitude, read from name, flag, areaCode, latitude and longitude, with "" as
	 * the default for a missing field. The list is stored under HOTCITYLIST only after the whole
	 * array is read, so an error partway through discards the entries already parsed. Null input,
	 * a missing array or any exception returns an empty map, which is why callers check size() !=
	 * 0.
	 */
	@SuppressWarnings("rawtypes")
	public static HashMap parseHotCities(String hotCity)
	{
		JSONObject json;
		JSONArray city = null;
		HashMap map = new HashMap();
		if (null != hotCity) {
			try {
				json = new JSONObject(hotCity);
				if (json.has("city")) {
					city = json.getJSONArray("city");
				} else
					city = null;

				if(null != city){
					ArrayList cityList = new ArrayList();
					for(int i=0;i<city.length();i++) {

						JSONObject object =city.getJSONObject(i);
						HashMap subMap = new HashMap();
						subMap.put("city", AppUtils.getJsonString(object, "name", ""));
						subMap.put("center",  AppUtils.getJsonString(object, "flag", ""));
						subMap.put("cityCode", AppUtils.getJsonString(object, "areaCode", ""));
						subMap.put("latitude", AppUtils.getJsonString(object, "latitude", ""));
						subMap.put("longitude", AppUtils.getJsonString(object, "longitude", ""));
						cityList.add(subMap);
					}
					map.put("HOTCITYLIST", cityList);
				}

			} catch (Exception e) {
				Mtq_Application.syncPoint();
			}
		}
		return map;
	}

	// 组装gridview数据：首个关注城市排在最前，并标记已添加的城市
	static void showHotCities(SelectCityActivity activity) {
		// Rebuilds the rows from scratch. The first followed city goes first, using its subtitle
		// as name, its title as code and center "1"; then come the hot cities whose name differs
		// from it. For example, followed [A,B] and hot [A,C,B] give rows [A,C,B].
		activity.selectedCities = new ArrayList();
		if (WeatherFragment.weatherInfoList != null) {
			HashMap map = new HashMap();
			map.put("city", ((WeatherSummary) WeatherFragment.weatherInfoList.get(0)).getSubtitle());
			map.put("center", "1");
			map.put("cityCode", ((WeatherSummary) WeatherFragment.weatherInfoList.get(0)).getTitle());
			activity.selectedCities.add(map);
		}
		if (activity.hotCityList != null && activity.hotCityList.size() != 0) {
			for (int i = 0; i < activity.hotCityList.size(); i++) {
				if (!((HashMap) activity.hotCityList.get(i)).get("city").toString()
						.equals(((WeatherSummary) WeatherFragment.weatherInfoList.get(0)).getSubtitle())) {
					activity.selectedCities.add(activity.hotCityList.get(i));
				}
			}
		}
		// One flag per row, in row order; a flag is true when the row's name equals the subtitle
		// of any followed city, so the example above yields [true,false,true].
		activity.checkedStates = new boolean[activity.selectedCities.size()];
		for (int i = 0; i < activity.selectedCities.size(); i++) {
			for (int j = 0; j < WeatherFragment.weatherInfoList.size(); j++) {
				if (((HashMap) activity.selectedCities.get(i)).get("city").toString()
						.equals(((WeatherSummary) WeatherFragment.weatherInfoList.get(j)).getSubtitle())) {
					activity.checkedStates[i] = true;
				}
			}
		}
		activity.cityAdapter = new CitySelectAdapter(activity, activity.selectedCities, activity.checkedStates);
		activity.cityGridView.setAdapter(activity.cityAdapter);
	}

	// 添加城市：保存到数据库并刷新天气页面
	static void addCity(SelectCityActivity activity, String[] cityInfo) {
		// Fifteen slots, copied in index order into the WeatherSummary setters below; cityInfo
		// supplies slots 0 to 3, and slots 4 to 6 and 9 to 12 stay null.
		String[] record = new String[15];
		String cityLog = "@@@cityArr[0]" + cityInfo[0];
		Mtq_Application.syncPoint();
		record[0] = cityInfo[0];
		record[1] = cityInfo[1];
		record[2] = cityInfo[2];
		record[3] = cityInfo[3];
		// Current time minus 1,260,000 ms, i.e. 21 minutes earlier, stored as a decimal string.
		record[7] = "" + (System.currentTimeMillis() - 1260000L);
		record[8] = "0";
		record[13] = "1";
		record[14] = "1";
		// A non-null row means a stored city already has this code in the first weather column.
		String[] existing = DbTableUtils.queryFirstRow(Mtq_Application.mainDatabase, Mtq_Application.weatherTable, Mtq_Application.weatherColumns[0], cityInfo[0]);
		// The limit is checked before the duplicate test, so at nine or more cities the screen
		// closes with a toast even for a duplicate. A duplicate below the limit only shows a toast
		// and leaves the screen open.
		if (WeatherFragment.weatherInfoList != null && WeatherFragment.weatherInfoList.size() >= 9) {
			new MyToast(activity, "最多添加9个城市", Toast.LENGTH_SHORT);
			activity.finish();
			activity.overridePendingTransition(0, R.anim.base_slide_right_out);
		} else if (existing != null) {
			new MyToast(activity, "已经添加" + cityInfo[1], Toast.LENGTH_SHORT);
		} else {
			DbTableUtils.insertRow(Mtq_Application.mainDatabase, Mtq_Application.weatherTable, record);
			WeatherFragment.isUpdating = true;
			// The new page fragment and its WeatherSummary are each appended as the last element,
			// so pendingIndex = size - 1 names the new city's page before the pager adapter is
			// refreshed.
			WeatherForecastFragment page = new WeatherForecastFragment();
			WeatherFragment.fragmentList.add(page);
			WeatherSummary cityRecord = new WeatherSummary();
			cityRecord.setTitle(record[0]);
			cityRecord.setSubtitle(record[1]);
			cityRecord.setHigh(record[2]);
			cityRecord.setLow(record[3]);
			cityRecord.setLiveData(record[4]);
			cityRecord.setStationLiveData(record[5]);
			cityRecord.setWarningData(record[6]);
			cityRecord.setPressure(record[7]);
			cityRecord.setSunrise(record[8]);
			cityRecord.setAirData(record[9]);
			cityRecord.setWeekForecast(record[10]);
			cityRecord.setFortnightForecast(record[11]);
			cityRecord.setMonthForecast(record[12]);
			cityRecord.setPushFlag(record[13]);
			cityRecord.setAlarmFlag(record[14]);
			WeatherFragment.weatherInfoList.add(cityRecord);
			WeatherFragment.pendingIndex = WeatherFragment.fragmentList.size() - 1;
			WeatherFragment.pagerAdapter.notifyDataSetChanged();
			// Finishes every Tqyb_CityManagerActivity registered in pendingList as well, so
			// closing this screen does not land on the city manager.
			for (int i = 0; i < Mtq_Application.pendingList.size(); i++) {
				if (Mtq_Application.pendingList.get(i) instanceof Tqyb_CityManagerActivity) {
					((Activity) Mtq_Application.pendingList.get(i)).finish();
				}
			}
			Mtq_Application.executeTask();
			activity.finish();
			activity.overridePendingTransition(0, R.anim.base_slide_right_out);
		}
	}

	/**
	 * Receives the hot-city reply. msg.what 200 carries the body in msg.obj, 800, 801 and 500 show
	 * a toast, and any other code is ignored; any exception is swallowed.
	 */
	@Override
	public void getRequestData(Message msg) {
		try {
			int result = msg.what;
			String cityInfo = "";
			Mtq_Application.syncPoint();
			switch (result) {
				//成功状态
				case 200:
					cityInfo = msg.obj.toString();
					// An unchanged reply is skipped entirely, leaving the rows built from the
					// cache. If the new body parses to an empty map, hotCityList keeps its
					// previous value, but message 200 is still sent.
					if(!prefs.getString("HOT_CITY", "").equals(new String(cityInfo))){
						prefs.edit().putString("HOT_CITY", new String(cityInfo)).commit();
						hotCityData = parseHotCities(cityInfo);
						if((null != hotCityData) && (hotCityData.size() != 0)){
							hotCityList = (ArrayList)hotCityData.get("HOTCITYLIST");
						}
						uiHandler.sendEmptyMessage(hotCityWhat);
					}
					break;


				case 800: //联网错误
					new MyToast(context,"无网络连接，请检查网络设置",Toast.LENGTH_SHORT);
					break;

				case 801:  //请求超时
					new MyToast(context,"网络超时",Toast.LENGTH_SHORT);
					break;

				case 500:  //服务器异常
					new MyToast(context,"服务器异常",Toast.LENGTH_SHORT);
					break;
			}

		} catch (Exception e) {
			Mtq_Application.syncPoint();
		}


	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// 显示view
		setContentView(R.layout.select_city_activity);
		context = this;
		// Stays in pendingList until onDestroy removes it.
		Mtq_Application.pendingList.add(this);

		//设置背景
		rootLayout = (LinearLayout) findViewById(R.id.rootView);
		Mtq_Application.syncPoint();
		rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));

		TextView title = (TextView) findViewById(R.id.tv_title_text);
		title.setText(titleAddCity);

		findViewById(R.id.title_back_finish).setOnClickListener(clickListener);
		ImageView addCityView = (ImageView) findViewById(R.id.image_btn);
		addCityView.setOnClickListener(clickListener);
		TextView editView = (TextView) findViewById(R.id.tv_btn);
		editView.setText(titleEdit);
		// The edit and add buttons are hidden but still get clickListener.
		editView.setVisibility(View.INVISIBLE);
		editView.setOnClickListener(clickListener);
		addCityView.setVisibility(View.INVISIBLE);

		//设置沉浸式状态栏
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = AppUtils.getStatusBarHeight(context);
		// From KitKat on, the status bar is made translucent and the statusLayout placeholder is
		// sized to the bar's height so content starts below it.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout statusLayout = (RelativeLayout)findViewById(R.id.statusLayout);
			statusLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
		}

		cityGridView = (GridView) findViewById(R.id.gv_city);
		cityGridView.setOnItemClickListener(itemClickListener);

		prefs = getSharedPreferences("save", Context.MODE_PRIVATE);
		getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

		findLayout = (LinearLayout) findViewById(R.id.layout_find);
		findLayout.setOnClickListener(new SearchEntryClickListener(this));


		//获得热们城市信息
		String myCityInfo = prefs.getString("HOT_CITY", "");
		// With a cached reply the list is ready before the network answers; on first run the cache
		// is "" and nothing is sent until getRequestData gets a changed body.
		if (!myCityInfo.equals("")) {
			hotCityData = parseHotCities(myCityInfo);
			if((null != hotCityData) && (hotCityData.size() != 0)) {
				hotCityList = (ArrayList)hotCityData.get("HOTCITYLIST");
			}
			uiHandler.sendEmptyMessage(hotCityWhat);
		}

		// Posts the device token and city=true to the hot-city endpoint; this activity is set as
		// the listener, so the reply reaches getRequestData.
		ImageRequester requestClient = new ImageRequester(this);
		Map map = new HashMap();
		map.put("token", Mtq_Application.deviceId);
		map.put("city", "true");
		requestClient.postRequest(ApiEndpoints.queryHotCities(),map);
		requestClient.setListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Mtq_Application.pendingList.remove(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("SelectCityForTQYBActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("SelectCityForTQYBActivity");
	}
}
