/*
 * Shows scenic spots around a city on a Baidu map. onCreate reads cityId, time and level from the
 * intent, posts one scenic-list request tagged SCENIC_LIST behind a loading dialog, and binds the
 * map last through initMap. Responses go to MapRequestCallback, with NearbyScenicHandler as the
 * activity's handler. showScenicMarkers centres the map on pointInfo and draws one marker per
 * scenic item, up to a cap. scenicList, pointInfo and markers are package fields shared with those
 * helpers, and the MapView follows the activity's pause, resume and destroy callbacks.
 */
package com.welnorex.weather.mtq.travel;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.welnorex.tools.AppUtils;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 城市周边景区搜索
 * 百度地图
 */
public class WDXC_Map_Activity extends SwipeBackActivity {
	
	/** 当前的上下文 **/
	Context context;
	/** 当前依附的应用程序 **/
	Mtq_Application app;
	/** 当前页面的位置 **/
	int position;

	/** 城市id **/
	private String cityId;
	/** 时间 **/
	private String time;
	/** 级别 **/
	private String level;

	/** 标题 **/
	private final String title = "城市周边景区搜索";

	/** 地图控件 **/
	private MapView mapView;
	/** 百度地图 **/
	BaiduMap baiduMap;

	/** 请求标识的集合 **/
	private final String[] requestKeys = new String[] { "SCENIC_LIST" };
	/** 数据请求器 **/
	private ImageRequester dataLoader;

	/** 景区集合 **/
	List scenicList;
	/** 地图标记集合 **/
	List markers;
	/** 系统句柄 **/
	Handler handler = new NearbyScenicHandler(this);
	

	/** 返回按钮的监听器 **/
	View.OnClickListener backClickListener = new TitleBackClickListener(this);

	/** 标记物的监听器 **/
	BaiduMap.OnMarkerClickListener markerClickListener = new MarkerClickListener2(this);
	
	/** 中心点信息 **/
	HashMap pointInfo;
	
	/** 初始化地图 **/
	private void initMap() {
		mapView = (MapView) findViewById(R.id.mapView);
		baiduMap = mapView.getMap();

		// Hides the map's built-in zoom buttons by scanning only the MapView's direct children for
		// a ZoomControls.
		int count = mapView.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = mapView.getChildAt(i);
			if (child instanceof ZoomControls) {
				child.setVisibility(View.GONE);
			}
		}

		findViewById(R.id.rootView).setBackgroundDrawable(
				new BitmapDrawable(Mtq_Application.maskBitmap));
	}
	
	/** 移动到中心点并在地图上显示景区标记 **/
	static void showScenicMarkers(WDXC_Map_Activity activity) {
		// Latitude and longitude text that fails to parse falls back to the fixed defaults given
		// here.
		LatLng center = new LatLng(
				AppUtils.parseDouble(activity.pointInfo.get("latitude").toString(), 39.949723),
				AppUtils.parseDouble(activity.pointInfo.get("longitude").toString(), 116.345541));
		activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(center));

		// markers is reused across calls and emptied first, so it only lists the markers added by
		// the latest call.
		if (activity.markers == null) {
			activity.markers = new ArrayList();
		} else {
			activity.markers.clear();
		}

		// At most 50 markers are drawn: 73 items give 50, 12 give 12, and an empty list gives
		// none.
		int size = activity.scenicList.size();
		// 最多显示50个标记
		int count = size > 50 ? 50 : size;
		for (int i = 0; i < count; i++) {
			View view = activity.getLayoutInflater().inflate(R.layout.tqs_map_item, null);
			TextView nameView = (TextView) view.findViewById(R.id.tv_name);
			LinearLayout itemLayout = (LinearLayout) view.findViewById(R.id.layout_map_item);
			// Any failure on one item, such as a missing field or a wrong type, skips that marker,
			// calls syncPoint and moves on to the next item.
			try {
				HashMap item = (HashMap) activity.scenicList.get(i);
				// State "1" takes background b, and every other state takes c.
				if (((String) item.get("state")).equals("1")) {
					itemLayout.setBackgroundResource(R.drawable.b);
				} else {
					itemLayout.setBackgroundResource(R.drawable.c);
				}

				// 名称过长时截断
				String name = (String) item.get("name");
				// Names over five characters are cut to five plus "...", so a seven-character name
				// shows its first five characters and the dots.
				if (name.length() > 5) {
					nameView.setText(name.substring(0, 5) + "...");
				} else {
					nameView.setText(name);
				}

				// The inflated item view is rendered to a bitmap for the icon; unparseable
				// coordinates become 0.0, and zIndex i stacks later items above earlier ones.
				MarkerOptions options = new MarkerOptions()
						.position(new LatLng(
								AppUtils.parseDouble((String) item.get("latitude"), 0.0),
								AppUtils.parseDouble((String) item.get("longitude"), 0.0)))
						.icon(BitmapDescriptorFactory.fromBitmap(AppUtils.viewToBitmap(view)))
						.zIndex(i);
				activity.markers.add((Marker) activity.baiduMap.addOverlay(options));
			} catch (Exception e) {
				Mtq_Application.syncPoint();
			}
		}

		// The click listener is set after the markers exist and is set again on every call.
		activity.baiduMap.setOnMarkerClickListener(activity.markerClickListener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wdxc_map_activity);
		Mtq_Application.pendingList.add(this);

		context = this;
		app = (Mtq_Application) getApplication();

		position = getIntent().getIntExtra("position", 0);
		
		cityId = getIntent().getStringExtra("cityId");
		time = getIntent().getStringExtra("time");
		level = getIntent().getStringExtra("level");
		// A missing or empty level defaults to "12".
		if (level == null || "".equals(level)) {
			level = "12";
		}
		String url = ApiEndpoints.queryScenicListByCity();

		HashMap hashMap = new HashMap();
		hashMap.put("token",Mtq_Application.deviceId);
		// Only the first eight characters of time are kept and six zeros are appended, so
		// "12345678xyz" is sent as "12345678000000".
		hashMap.put("time", time.substring(0, 8) + "000000");
		hashMap.put("cityId", cityId);
		hashMap.put("level", level);
		String type = requestKeys[0];

		Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null, "");
		dataLoader = new ImageRequester(context);
		dataLoader.postRequest(url, hashMap);
		// The tag matches requestKeys[0], so onDestroy can cancel this request by that key.
		dataLoader.setRequestTag(type);

		dataLoader.setListener(new MapRequestCallback(this));

		((TextView) findViewById(R.id.tv_title_text)).setText(title);
		findViewById(R.id.title_back_finish).setOnClickListener(
				backClickListener);
		((ImageView) findViewById(R.id.image_btn)).setVisibility(View.INVISIBLE);

		// 获取窗口可见区域
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// 获取顶部状态栏高度
		int statusBarHeight = AppUtils.statusBarHeight(context);
		// 重新适应状态栏(适用于4.4及以上手机)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 设置状态栏透明
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// 根据上面设置是否对状态栏单独设置
			RelativeLayout statusLayout = (RelativeLayout) findViewById(R.id.statusLayout);
			// On API 19 and above the status bar turns translucent and statusLayout is sized to
			// the status bar height, so the title row starts below it.
			LinearLayout.LayoutParams statusBarParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, statusBarHeight);
			statusLayout.setLayoutParams(statusBarParams);
		}

		// baiduMap stays null until this runs, so marker drawing depends on onCreate having
		// finished.
		initMap();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Mtq_Application.pendingList.remove(this);
		// The MapView is given the destroy, pause and resume callbacks so it follows the activity
		// lifecycle.
		mapView.onDestroy();

		if (dataLoader != null) {
			// 注销监听
			for (int i = 0; i < requestKeys.length; i++) {
				dataLoader.cancelRequests(requestKeys[i]);
			}

			dataLoader = null;
		}

	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		mapView.onPause();
		// onPageStart and onPageEnd use the same page name so the analytics library can pair them.
		MobclickAgent.onPageEnd("WDXC_Map_Activity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		mapView.onResume();
		MobclickAgent.onPageStart("WDXC_Map_Activity");
	}
	
}
