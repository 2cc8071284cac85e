/*
 * Lets the user search cities and scenic spots. onCreate binds the views, wires one shared click
 * listener, one item listener and one editor-action listener, then loads the hot-recommendation
 * data with tag CITY_AND_JQ and code 200. loadSearchData sends further requests with code 999
 * under a caller-given tag. SearchRequestCallback receives the code of each request, and
 * SearchResultHandler works on the lists, adapters and views kept in package fields. onDestroy
 * cancels both tags and empties the cached collections.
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
import com.welnorex.weather.adapter.CityAdapter;
import com.welnorex.weather.adapter.SimpleTextAdapter;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Cached data and views live in package fields so the listener and handler classes built with this
 * activity can read and replace them.
 */
public class WDXC_SS_Activity extends SwipeBackActivity {
	
	/** 根布局 **/
	private LinearLayout rootLayout;
	
	/** 上下文 **/
	Context context;
	/** 当前依附的应用程序 **/
	Mtq_Application app;
	/** 页面的位置 **/
	int position;
	
	/** 标题 **/
	private final String title = "城市和景区搜索";
	
	LinearLayout hotScenicLayout;
	
	/** 提示信息 **/
	TextView tipsText;
	TextView hotScenicTitle, hotTripTitle;
	
	/** 搜索输入框 **/
	EditText searchEdit;
	/** 搜索按钮 **/
	private ImageView findImage;
	
	/** 城市列表条 **/
	GridView cityGrid;
	/** 景区列表条 **/
	GridView scenicGrid;
	/** 查询结果列表 **/
	ListView resultList;
	
	/** 城市适配器 **/
	SimpleTextAdapter cityAdapter;
	/** 景区适配器 **/
	SimpleTextAdapter scenicAdapter;
	
	/** 城市列表 **/
	List cityList;
	/** 景区列表 **/
	List scenicListData;
	/** 查询结果适配器 **/
	CityAdapter searchAdapter;
	/** 参数集合缓存 **/
	HashMap paramsCache;
	
	
	/** 请求标识的集合 **/
	final String[] requestKeys = new String[]{ "CITY_AND_JQ", "FIND" };
	/** 结果集 **/
	List resultItems = new ArrayList();
	
	/** 系统句柄 **/
	Handler handler = new SearchResultHandler(this);
	
	/** 以搜索标识发起请求 **/
	static void loadSearchData(WDXC_SS_Activity activity, String url, HashMap hashMap, String type){
		// Same as loadData but always with code 999, while the initial load in onCreate uses 200,
		// so the callback can tell the two apart.
		activity.loadData(url, hashMap, type, 999);
	}
	
	/** 发起数据请求 **/
	final void loadData(String url, HashMap hashMap, String type, int what){
		
		// Each call shows the loading dialog and stores a new ImageRequester in dataLoader, so
		// onDestroy cancels tags only through the most recent one.
		Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null, "");
		dataLoader = new ImageRequester(context);
		dataLoader.postRequest(url, hashMap);
		dataLoader.setRequestTag(type);
		
		//请求监听器
    	dataLoader.setListener(new SearchRequestCallback(this, what));
	}
	
	/** 数据请求器 **/
	private ImageRequester dataLoader;
	
	/**
	 * token is always sent and name only for a non-empty value: null or "" give just token, while
	 * "park" gives token and name.
	 */
	static HashMap buildParams(String findDtr){
		HashMap hashMap = new HashMap();
		hashMap.put("token",Mtq_Application.deviceId);
		if (findDtr != null && !"".equals(findDtr)) {
			hashMap.put("name", findDtr);
		}
		return hashMap;
	}
	
	/** 搜索事件监听器 **/
	TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);
	
	
	/** 点击条目的监听器 **/
	AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(this);
	
	/** 按钮点击的监听器 **/
	View.OnClickListener clickListener = new SearchClickListener(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Mtq_Application.pendingList.add(this);
		
		setContentView(R.layout.wdxc_ss_activity);

		context = this;
		app = (Mtq_Application) getApplication();
		
		position = getIntent().getIntExtra("position", 0);
		
		((TextView)findViewById(R.id.tv_title_text)).setText(title);
		// The back button shares clickListener with the search icon, so one listener handles both.
		findViewById(R.id.title_back_finish).setOnClickListener(clickListener);
		((ImageView)findViewById(R.id.image_btn)).setVisibility(View.INVISIBLE);
				
		//获取窗口可见区域
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        //获取顶部状态栏高度
        int statusBarHeight = AppUtils.statusBarHeight(context);
        //重新适应状态栏(适用于4.4及以上手机)
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
        	//设置状态栏透明
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        	//根据上面设置是否对状态栏单独设置
        	RelativeLayout statusLayout = (RelativeLayout) findViewById(R.id.statusLayout);
        	// On API 19 and above the status bar turns translucent and statusLayout takes its
        	// height, so the title row starts below it.
        	LinearLayout.LayoutParams statusBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,statusBarHeight);
        	statusLayout.setLayoutParams(statusBarParams);
        }
		
		
        rootLayout = (LinearLayout) findViewById(R.id.rootView);
		rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		
		//热门推荐布局
		hotScenicLayout = (LinearLayout) findViewById(R.id.hotScenicLayout);
		tipsText = (TextView) findViewById(R.id.tipsView);
		
		hotScenicTitle = (TextView) findViewById(R.id.tv_rmcs_title);
		hotTripTitle = (TextView) findViewById(R.id.tv_rmjq_title);
		
		searchEdit = (EditText) findViewById(R.id.edit_find);
		findImage = (ImageView) findViewById(R.id.image_find);
		
		cityGrid = (GridView) findViewById(R.id.gv_city);
		scenicGrid = (GridView) findViewById(R.id.gv_scenic);
		resultList = (ListView) findViewById(R.id.listView);
		
		findImage.setOnClickListener(clickListener);
		// The same item listener serves the city grid, the scenic grid and the result list.
		cityGrid.setOnItemClickListener(itemClickListener);
		scenicGrid.setOnItemClickListener(itemClickListener);
		resultList.setOnItemClickListener(itemClickListener);
		searchEdit.setOnEditorActionListener(editorActionListener);
		
		String url = ApiEndpoints.queryHotAll();
		HashMap hashMap = buildParams(null);
		
		// Starts the first load right away with tag requestKeys[0] and code 200.
		loadData(url, hashMap, requestKeys[0], 200);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Mtq_Application.pendingList.remove(this);
		
		if(dataLoader != null){
			//注销监听
			for (int i = 0; i < requestKeys.length; i++) {
				// Both tags in requestKeys are cancelled before the loader is dropped.
				dataLoader.cancelRequests(requestKeys[i]);
			}
			
			dataLoader = null;
		}
		
		// Lists and the params cache are emptied and set to null; resultItems starts as an empty
		// list but ends null here.
		if(cityList != null){
			cityList.clear();
			cityList = null;
		}
		
		if(scenicListData != null){
			scenicListData.clear();
			scenicListData = null;
		}
		
		if(paramsCache != null){
			paramsCache.clear();
			paramsCache = null;
		}
		
		if(resultItems != null){
			resultItems.clear();
			resultItems = null;
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Page names match between onPageStart and onPageEnd so the analytics library can pair
		// them.
		MobclickAgent.onPageEnd("WDXC_SS_Activity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("WDXC_SS_Activity");
	}
	
}
