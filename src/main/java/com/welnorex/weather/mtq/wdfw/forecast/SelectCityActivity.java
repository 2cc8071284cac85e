/*
 * Lets the user pick cities from a grid that lists the current city first and then the hot cities,
 * with cities already added flagged. onCreate draws any hot-city JSON cached under HOT_CITY in the
 * "save" preferences straight away, then posts a request whose reply arrives in getRequestData. A
 * reply that differs from the cache replaces it, is parsed by parseHotCities into hotCityList, and
 * hotCityWhat is sent to the handler. fillCityGrid rebuilds cityList, selectedFlags and the
 * adapter from hotCityList plus the static city lists of WeatherFragment and
 * TQZL_SZ_Details_Activity. Clicks go to separate listener classes built with this activity.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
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

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.MyToast;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.CitySelectAdapter;
import com.welnorex.weather.model.WeatherSummary;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.mtq.forecast.WeatherFragment;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.net.RequestCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectCityActivity extends SwipeBackActivity implements RequestCallback {
	private final String addTitle = "城市添加";
	private final String editTitle = "编辑";
	private final int zeroValue = 0;
	/**
	 * Message what sent to the handler each time hotCityList is refreshed, both from the cache in
	 * onCreate and from a changed server reply.
	 */
	private final int hotCityWhat = 200;
	private final int timeoutValue = 400;
	SharedPreferences prefs;
	/**
	 * Grid entries, each a HashMap with city, center and cityCode keys; replaced as a whole by
	 * fillCityGrid.
	 */
	ArrayList cityList;
	CitySelectAdapter cityAdapter;
	HashMap hotCityData = null;
	ArrayList hotCityList = null;
	Context context;
	private LinearLayout rootLayout;
	GridView cityGridView;
	private LinearLayout findLayout;
	/**
	 * Parallel to cityList: index i is true when entry i names a city already present in
	 * TQZL_SZ_Details_Activity.cities.
	 */
	boolean[] selectedFlags;

	Handler handler = new SelectCityHandler(this);

	// 获取热门城市
	public static HashMap parseHotCities(String jsonStr) {
		// Returns an empty map when jsonStr is null, has no city array, or fails to parse.
		// HOTCITYLIST is put only after every element is converted, so a failure midway leaves no
		// partial list. Each element's name, flag and areaCode become city, center and cityCode,
		// with "" passed as the default.
		String TAG = "";
		HashMap map = new HashMap();
		JSONArray cities = null;
		ArrayList cityList = null;
		if (jsonStr != null) {
			try {
				JSONObject rootJson = new JSONObject(jsonStr);
				if (rootJson.has("city"))
					cities = rootJson.getJSONArray("city");
				if (cities != null) {
					cityList = new ArrayList();
					for (int i = 0; i < cities.length(); i++) {
						JSONObject cityJSON = cities.getJSONObject(i);
						HashMap city = new HashMap();
						city.put("city", AppUtils.getJsonString(cityJSON, "name", ""));
						city.put("center", AppUtils.getJsonString(cityJSON, "flag", ""));
						city.put("cityCode", AppUtils.getJsonString(cityJSON, "areaCode", ""));
						cityList.add(city);
					}
					map.put("HOTCITYLIST", cityList);
				}
			} catch (Exception e) {
				TAG = "获得热门城市数据出错------------->" + e.toString();
				Mtq_Application.syncPoint();
			}
		}
		return map;
	}

	// 填充城市网格：先放当前城市，再放热门城市，并标记已添加的城市
	static void fillCityGrid(SelectCityActivity activity) {
		// A new list is made on each call, so repeated handler messages don't append duplicates.
		// The first slot is the current city from the first WeatherFragment entry, with center "1"
		// and its title used as cityCode.
		activity.cityList = new ArrayList();
		if (WeatherFragment.weatherInfoList != null && WeatherFragment.weatherInfoList.size() > 0) {
			HashMap map = new HashMap();
			map.put("city", ((WeatherSummary) WeatherFragment.weatherInfoList.get(0)).getSubtitle());
			map.put("center", "1");
			map.put("cityCode", ((WeatherSummary) WeatherFragment.weatherInfoList.get(0)).getTitle());
			activity.cityList.add(map);
		}
		// A hot city is skipped only when its name equals the first saved city's subtitle; when no
		// city is saved, every hot city is kept.
		if (activity.hotCityList != null && activity.hotCityList.size() != 0) {
			for (int i = 0; i < activity.hotCityList.size(); i++) {
				if (TQZL_SZ_Details_Activity.cities.size() == 0
						|| !((HashMap) activity.hotCityList.get(i)).get("city").toString()
								.equals(TQZL_SZ_Details_Activity.cities.get(0).getSubtitle())) {
					activity.cityList.add(activity.hotCityList.get(i));
				}
			}
		}
		// Flags every entry whose name matches any saved city, not just the first. Example:
		// cityList [A, B, C] with saved cities [A, C] gives flags [true, false, true].
		activity.selectedFlags = new boolean[activity.cityList.size()];
		for (int i = 0; i < activity.cityList.size(); i++) {
			for (int j = 0; j < TQZL_SZ_Details_Activity.cities.size(); j++) {
				if (((HashMap) activity.cityList.get(i)).get("city").toString()
						.equals(TQZL_SZ_Details_Activity.cities.get(j).getSubtitle())) {
					activity.selectedFlags[i] = true;
				}
			}
		}
		// A new adapter is set on each call instead of notifying the old one, because both the
		// list and the flags array have been replaced.
		activity.cityAdapter = new CitySelectAdapter(activity, activity.cityList, activity.selectedFlags);
		activity.cityGridView.setAdapter(activity.cityAdapter);
	}

	@Override
	public void getRequestData(Message msg) {
		try {
			int result = msg.what;
			Mtq_Application.syncPoint();
			// 200 carries hot-city JSON; 500, 801 and 800 only show a toast for server error,
			// timeout and no network; other codes are ignored, and any exception here is
			// swallowed.
			switch (result) {
			case 200:// 热门城市
				String hotCityJSON = msg.obj.toString();
				// An identical reply is skipped because onCreate already drew the grid from the
				// same cached string. commit writes the new string synchronously, so the next
				// launch starts from it.
				if (!prefs.getString("HOT_CITY", "").equals(new String(hotCityJSON))) {
					prefs.edit().putString("HOT_CITY", new String(hotCityJSON)).commit();
					hotCityData = parseHotCities(hotCityJSON);
					// If parsing yields an empty map, hotCityList keeps its previous value and the
					// handler still receives hotCityWhat.
					if (hotCityData != null && hotCityData.size() != 0)
						hotCityList = (ArrayList) hotCityData.get("HOTCITYLIST");
					handler.sendEmptyMessage(hotCityWhat);
				}
				break;

			case 500:
				new MyToast(context, "服务器异常", 0);
				break;

			case 801:
				new MyToast(context, "网络超时", 0);
				break;

			case 800:
				new MyToast(context, "无网络连接，请检查网络设置", 0);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			Mtq_Application.syncPoint();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city_activity);
		this.context = this;
		// Added to Mtq_Application.pendingList for the activity's lifetime; onDestroy removes it.
		Mtq_Application.pendingList.add(this);
		rootLayout = (LinearLayout) findViewById(R.id.rootView);
		Mtq_Application.syncPoint();
		rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		TextView title_text = (TextView) findViewById(R.id.tv_title_text);
		title_text.setText(addTitle);
		View title_back_finish = findViewById(R.id.title_back_finish);
		title_back_finish.setOnClickListener(clickListener);
		ImageView image_btn = (ImageView) findViewById(R.id.image_btn);
		image_btn.setOnClickListener(clickListener);
		TextView tv_btn = (TextView) findViewById(R.id.tv_btn);
		tv_btn.setText(editTitle);
		// Both header buttons keep their click listener but stay hidden.
		tv_btn.setVisibility(View.INVISIBLE);
		tv_btn.setOnClickListener(clickListener);
		image_btn.setVisibility(View.INVISIBLE);
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = AppUtils.getStatusBarHeight(context);
		// From KitKat on, the status bar is translucent, so the statusLayout spacer is sized to
		// the status bar height to keep the title below it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout statusLayout = (RelativeLayout) findViewById(R.id.statusLayout);
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
			statusLayout.setLayoutParams(linearParams);
		}
		cityGridView = (GridView) findViewById(R.id.gv_city);
		cityGridView.setOnItemClickListener(itemClickListener);
		// Must be set before the cached read below and before getRequestData runs, since that
		// method reads and writes it.
		prefs = getSharedPreferences("save", MODE_PRIVATE);
		getApplicationContext().getSystemService(TELEPHONY_SERVICE);
		findLayout = (LinearLayout) findViewById(R.id.layout_find);
		findLayout.setOnClickListener(new OpenFindCityListener(this));
		String hotCityJson = prefs.getString("HOT_CITY", "");
		// A non-empty cache is drawn at once, so the grid appears before the network reply; with
		// an empty cache, nothing is sent to the handler until a reply arrives.
		if (!hotCityJson.equals("")) {
			hotCityData = parseHotCities(hotCityJson);
			if (hotCityData != null && hotCityData.size() != 0)
				hotCityList = (ArrayList) hotCityData.get("HOTCITYLIST");
			handler.sendEmptyMessage(hotCityWhat);
		}

		ImageRequester requester = new ImageRequester(this);
		Map<String, String> requestMap = new HashMap<String, String>();
		// The request sends the device id as token and city=true; its reply reaches getRequestData
		// through the listener.
		requestMap.put("token", Mtq_Application.deviceId);
		requestMap.put("city", "true");
		requester.postRequest(ApiEndpoints.queryHotCities(), requestMap);
		requester.setListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Mtq_Application.pendingList.remove(this);
	}

	AdapterView.OnItemClickListener itemClickListener = new CityItemClickListener(this);

	View.OnClickListener clickListener = new SelectCityClickListener(this);

	public void onPause() {
		super.onPause();
		// Analytics page tracking pairs this onPageEnd with the onPageStart in onResume under the
		// same page name.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("SelectCityForTQZLActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("SelectCityForTQZLActivity");
	}

}
