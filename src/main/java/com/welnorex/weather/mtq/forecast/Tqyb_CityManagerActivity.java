/*
 * Manages followed cities. A grid shows the entries of the shared WeatherFragment.weatherInfoList
 * through CityGridAdapter, with separate click and long-click listeners. onCreate also shows a
 * loading dialog and posts a province-weather request tagged getProvince, whose reply goes to
 * CityManagerDataCallback. onResume refreshes the grid so that changes made elsewhere to the
 * shared list appear. onDestroy cancels the tagged request, clears local references and leaves
 * pendingList.
 */
package com.welnorex.weather.mtq.forecast;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.CityGridAdapter;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tqyb_CityManagerActivity extends SwipeBackActivity{
	// 控件声明
	ListView provincialListView;
	GridView attentionGridView;
	CityGridAdapter attentionAdapter;
	List cityList;
	TextView updateTimeView;
	Context context;
	private  ImageRequester requestClient;
	private final String title = "城市管理";
	Handler uiHandler = new CityManagerHandler(this);
	AdapterView.OnItemClickListener itemClickListener = new CityItemClickListener(this);
	AdapterView.OnItemLongClickListener itemLongClickListener = new CityItemLongClickListener(this);
	View.OnClickListener backClickListener = new CityTitleBackListener(this);
	View.OnTouchListener touchListener = new CityOutsideTouchListener(this);
	//城市管理初始化
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registering in pendingList lets SelectCityActivity.addCity find and finish this screen
		// after a city is added.
		super.onCreate(savedInstanceState);
		// 设置布局
		setContentView(R.layout.tqyb_citymanageractivity);
		Mtq_Application.pendingList.add(this);
		context = this;

		TextView titleText = (TextView)findViewById(R.id.tv_title_text);
		titleText.setText(title);
		findViewById(R.id.title_back_finish).setOnClickListener(backClickListener);
		ImageView imageBtn = (ImageView) findViewById(R.id.image_btn);
		imageBtn.setVisibility(View.INVISIBLE);

		//设置沉浸式状态栏
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = AppUtils.getStatusBarHeight(context);
		// From KitKat on, the status bar turns translucent and statusLayout takes its height so
		// the title bar sits below it.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout statusLayout = (RelativeLayout)findViewById(R.id.statusLayout);
			statusLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
		}

		//设置展示层的背景
		findViewById(R.id.rootView).setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));

		provincialListView = (ListView)findViewById(R.id.lv_provincial_city);
		attentionGridView = (GridView)findViewById(R.id.gv_attention_city);

		//设置已关注的城市 gridview的adapter
		attentionAdapter = new CityGridAdapter(context , WeatherFragment.weatherInfoList);
		// The adapter is given the shared static list rather than a copy made here, so additions
		// show once notifyDataSetChanged runs, as it does in onResume.
		attentionGridView.setAdapter(attentionAdapter);
		attentionGridView.setOnItemLongClickListener(itemLongClickListener);
		attentionGridView.setOnItemClickListener(itemClickListener);

		findViewById(R.id.rootView).setOnTouchListener(touchListener);
		updateTimeView = (TextView) findViewById(R.id.tv_update_time);

		/**
		 * 请求省信息
		 */
		Map map = new HashMap();
		// The request carries only the device token.
		map.put("token", Mtq_Application.deviceId);
		String url = ApiEndpoints.getProvinceWeather();
		Mtq_Application.showLoading(context,null,"");
		if(requestClient == null){
			requestClient = new ImageRequester(this.context);
		}
		requestClient.postRequest(url,map);
		// This is the same tag that onDestroy passes to cancelRequests, so a reply still pending
		// is dropped when the screen closes.
		requestClient.setRequestTag("getProvince");
		requestClient.setListener(new CityManagerDataCallback(this));

		provincialListView.setOnTouchListener(new CityManagerTouchListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(requestClient != null){
			requestClient.cancelRequests("getProvince");
			requestClient = null;
		}
		if(cityList != null){
			cityList.clear();
			cityList = null;
		}
		if(attentionAdapter != null){
			attentionAdapter = null;
		}
		if (Mtq_Application.pendingList != null && this != null) {
			Mtq_Application.pendingList.remove(this);
		}

		System.gc();
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CityManagerForTQYBActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// attentionAdapter is null only after onDestroy, so on a live screen this always refreshes
		// the grid.
		if(attentionAdapter != null){
			attentionAdapter.notifyDataSetChanged();
		}
		MobclickAgent.onPageStart("CityManagerForTQYBActivity");
	}


}
