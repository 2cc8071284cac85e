/*
 * Runs the find-city page. On creation it binds views and listeners, shows a loading dialog and
 * posts a hot-city request, and typing a name and searching posts a second request. Both replies
 * come back through response listeners that store parsed lists in this activity's package-private
 * fields and post codes to messageHandler, which switches views and builds adapters on the main
 * thread. Picking an entry hands the city to ScenicMapFragment through its static fields and
 * finishes the page. onDestroy cancels both requests by tag and drops the lists.
 */
package com.welnorex.weather.mtq.scenicsearch;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.ExploreCityAdapter;
import com.welnorex.weather.adapter.HotCityAdapter;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 搜索城市页面
 *
 */
public class TQS_FindCityActivity extends SwipeBackActivity {
	private LinearLayout rootLayout;
	private ImageView returnImage;
	private TextView exploreText;
	/**
	 * Package-private, like the other views and data below, because the listener and handler
	 * classes in this package read and write them directly.
	 */
	EditText cityEdit;
	private ImageView closeImage;
	
	LinearLayout citySelectLayout;
	TextView tipsText;
	
	LinearLayout hotCityLayout;
	GridView hotCityGrid;
	private ImageRequester hotCityRequest;
	HashMap hotCityResult;
	HotCityAdapter hotCityAdapter;
	
	ListView cityListView;
	/**
	 * Set from cityEdit with all spaces removed just before searchCity, which sends it as the
	 * cityName parameter.
	 */
	String cityName;
	ImageRequester exploreRequest;
	HashMap searchResult;
	ExploreCityAdapter cityListAdapter;
		
	/**
	 * The handler switches on the literals 8192 to 8196, which are these same values, 0x2000 to
	 * 0x2004.
	 */
	private final int MSG_HOT_CITY_SHOW = 0x2000; //展示热门城市列表
	private final int MSG_HOT_CITY_HIDE = 0x2001; //隐藏热门城市列表
	private final int MSG_LIST_SHOW = 0x2002; //展示城市列表（搜索）
	private final int MSG_LIST_EMPTY = 0x2003; //城市列表为空（搜索）
    private final int MSG_ERROR = 0x2004;  // 网络错误
	
	/**
	 * These start empty rather than null. The response listeners replace them with the parsed
	 * lists, and onDestroy clears and nulls them.
	 */
	ArrayList hotCityList = new ArrayList();
	ArrayList searchCityList = new ArrayList();
	
	/**
	 * 
	 * UI事件响应处理类
	 *
	 */
	Handler messageHandler = new CityMessageHandler(this);

	/**
	 * 
	 * 展示热门城市列表
	 *
	 */
	static void showHotCityList(TQS_FindCityActivity activity) {
		// A fresh adapter is built on each call, so the grid shows whichever list object
		// hotCityList holds at that moment.
		activity.hotCityAdapter = new HotCityAdapter(activity, activity.hotCityList);
		activity.hotCityGrid.setAdapter(activity.hotCityAdapter);
	}

	/**
	 * 
	 * 展示搜索出来的城市列表
	 *
	 */
	static void showSearchCityList(TQS_FindCityActivity activity) {
		activity.cityListAdapter = new ExploreCityAdapter(activity, activity.searchCityList);
		activity.cityListView.setAdapter(activity.cityListAdapter);
		// Item taps are wired here, so search results become clickable only after the first
		// successful search.
		activity.cityListView.setOnItemClickListener(new CitySearchItemClickListener(activity));
	}

	/**
	 * 
	 * 按城市名称搜索
	 *
	 */
	static void searchCity(TQS_FindCityActivity activity) {
		Mtq_Application.showLoading((Context) activity, (DialogInterface.OnKeyListener) null, "玩命加载中...");
		activity.exploreRequest = new ImageRequester(activity);
		Map requestParams = new HashMap();
		requestParams.put("token", Mtq_Application.deviceId);
		requestParams.put("cityName", activity.cityName);
		activity.exploreRequest.postRequest(ApiEndpoints.queryByCityName(), requestParams);
		// The tag must match the one onDestroy passes to cancelRequests.
		activity.exploreRequest.setRequestTag("TQS_EXPLORE_CITY");
		activity.exploreRequest.setListener(new CitySearchResponseListener(activity));
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		setContentView(R.layout.tqs_find_city_layout);
		// Added here and removed in onDestroy, so the application's list holds this page only
		// while it exists.
		Mtq_Application.pendingList.add(this);
		
		rootLayout = (LinearLayout)this.findViewById(R.id.rootView);
		rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		returnImage = (ImageView) findViewById(R.id.returnView);
		// returnImage, exploreText and closeImage share clickListener, which tells them apart by
		// view id. The field initializers that create the listeners run at construction, before
		// onCreate, so they are not null here.
		returnImage.setOnClickListener(clickListener);
		exploreText = (TextView) findViewById(R.id.exploreView);
		exploreText.setOnClickListener(clickListener);
		cityEdit = (EditText) findViewById(R.id.editCityView);
		closeImage = (ImageView) findViewById(R.id.closeView);
		closeImage.setOnClickListener(clickListener);
		
		citySelectLayout = (LinearLayout) findViewById(R.id.citySelectLayout);
		tipsText = (TextView) findViewById(R.id.tipsView);
		
		hotCityLayout = (LinearLayout) findViewById(R.id.hotCityLayout);
		hotCityGrid = (GridView) findViewById(R.id.gv_city);
		hotCityGrid.setOnItemClickListener(hotCityItemListener);
		
		cityListView=(ListView) findViewById(R.id.listView);
		cityEdit.setOnEditorActionListener(editorActionListener);
		
		//获得当前界面内容的Rect
		Rect frame = new Rect();
		this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = AppUtils.getStatusBarHeight(this);
		// From KitKat the status bar is made translucent and statusLayout is sized to its height,
		// so the header sits below the bar instead of being drawn under it.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout statusLayout = (RelativeLayout) this
					.findViewById(R.id.statusLayout);
			LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
			statusLayout.setLayoutParams(layout_params);
		}
		
		//-----------------------------------获取热门城市网络部分---
		//数据--取城市列表
		Mtq_Application.showLoading((Context) this, (DialogInterface.OnKeyListener) null, "玩命加载中...");
		// The hot-city request is posted right away, and HotCityResponseListener closes the dialog
		// opened above.
		hotCityRequest = new ImageRequester(this);
		Map requestParams = new HashMap();
		requestParams.put("token", Mtq_Application.deviceId);
		hotCityRequest.postRequest(ApiEndpoints.queryHotCity(),
				requestParams);
		hotCityRequest.setRequestTag("TQS_HOT_CITY");
		hotCityRequest.setListener(new HotCityResponseListener(this));

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Mtq_Application.pendingList.remove(this);

		if(hotCityRequest != null){
			hotCityRequest.cancelRequests("TQS_HOT_CITY");
			hotCityRequest = null;
		}
		if(exploreRequest != null){
			exploreRequest.cancelRequests("TQS_EXPLORE_CITY");
			exploreRequest = null;
		}
		if(hotCityAdapter != null){
			hotCityAdapter = null;
		}
		if(hotCityList != null){
			hotCityList.clear();
			hotCityList = null;
		}
		if(cityListAdapter != null){
			cityListAdapter = null;
		}
		if(searchCityList != null){
			searchCityList.clear();
			searchCityList = null;
		}
	}
	
	/**
	 * 
	 * 用于点击事件响应的绑定监听类
	 *
	 */
	private View.OnClickListener clickListener = new CityClickListener(this);
		
	private AdapterView.OnItemClickListener hotCityItemListener = new HotCityItemClickListener(this);
	
    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd here and onPageStart in onResume use the same page name, so each visible
        // stretch of the page pairs up.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("TQS_FindCityActivity");
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("TQS_FindCityActivity");
    }
	
	
	
	/**
	 * 
	 * 键盘候选词搜索
	 *
	 */
	TextView.OnEditorActionListener editorActionListener = new CitySearchActionListener(this);
	
}
