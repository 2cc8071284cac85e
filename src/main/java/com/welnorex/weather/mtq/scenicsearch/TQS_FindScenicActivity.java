/*
 * Runs the find-scenic page with the same structure as the find-city page. On creation it binds
 * views and listeners, opens a loading dialog and posts a hot-scenic request, and a typed name
 * starts a scenic search. Replies are handed to HotScenicResponseListener and
 * CitySearchResponseListener2, and messageHandler holds a ScenicViewHandler for this page. The
 * hot-scenic request is scoped by ScenicMapFragment.cityId, which the find-city page's item
 * listeners set before closing, so the hot list follows the last chosen city.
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
import com.welnorex.weather.adapter.ExploreScenicAdapter;
import com.welnorex.weather.adapter.HotScenicAdapter;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 搜索景点页面
 *
 */
public class TQS_FindScenicActivity extends SwipeBackActivity {
	private LinearLayout rootLayout;
	private ImageView returnImage;
	private TextView exploreText;
	/**
	 * Package-private so the listener and handler classes in this package can reach it and the
	 * fields below.
	 */
	EditText scenicEdit;
	private ImageView closeImage;
	
	LinearLayout scenicSelectLayout;
	TextView tipsText;
	
	LinearLayout hotScenicLayout;
	GridView hotScenicGrid;
	private ImageRequester hotScenicRequest;
	HashMap hotScenicResult;
	HotScenicAdapter hotScenicAdapter;
	
	ListView scenicListView;
	/**
	 * Sent as the scenicName parameter by searchScenic, so it must be set before that call.
	 */
	String scenicName;
	ImageRequester exploreRequest;
	HashMap searchResult;
	ExploreScenicAdapter scenicListAdapter;
		
	/**
	 * These use the same values, 0x2000 to 0x2004, as the find-city page's codes.
	 */
	private final int MSG_HOT_SCENIC_SHOW = 0x2000; //展示热门景点列表
	private final int MSG_HOT_SCENIC_HIDE = 0x2001; //隐藏热门景点列表
	private final int MSG_LIST_SHOW = 0x2002; //展示景点列表（搜索）
	private final int MSG_LIST_EMPTY = 0x2003; //景点列表为空（搜索）
    private final int MSG_ERROR = 0x2004;  // 网络错误
	
	/**
	 * Each entry is a map keyed by string. Both lists start empty, and onDestroy clears and nulls
	 * them.
	 */
	ArrayList<HashMap<String, Object>> hotScenicList = new ArrayList();
	ArrayList<HashMap<String, Object>> searchScenicList = new ArrayList();
	
	/**
	 * 
	 * UI事件响应处理类
	 *
	 */
	Handler messageHandler = new ScenicViewHandler(this);

	/**
	 * 
	 * 展示热门景点列表
	 *
	 */
	static void showHotScenicList(TQS_FindScenicActivity activity) {
		// A new adapter is built on each call, over whatever list hotScenicList holds at that
		// moment.
		activity.hotScenicAdapter = new HotScenicAdapter(activity, activity.hotScenicList);
		activity.hotScenicGrid.setAdapter(activity.hotScenicAdapter);
	}

	/**
	 * 
	 * 展示搜索出来的景点列表
	 *
	 */
	static void showSearchScenicList(TQS_FindScenicActivity activity) {
		activity.scenicListAdapter = new ExploreScenicAdapter(activity, activity.searchScenicList);
		activity.scenicListView.setAdapter(activity.scenicListAdapter);
		// Result taps are wired only once a result list is shown.
		activity.scenicListView.setOnItemClickListener(new SearchResultItemClickListener(activity));
	}

	/**
	 * 
	 * 按景点名称搜索
	 *
	 */
	static void searchScenic(TQS_FindScenicActivity activity) {
		Mtq_Application.showLoading((Context) activity, (DialogInterface.OnKeyListener) null, "玩命加载中...");
		activity.exploreRequest = new ImageRequester(activity);
		Map requestParams = new HashMap();
		requestParams.put("token", Mtq_Application.deviceId);
		requestParams.put("scenicName", activity.scenicName);
		activity.exploreRequest.postRequest(ApiEndpoints.queryByScenicName(), requestParams);
		// This tag must match the one onDestroy cancels.
		activity.exploreRequest.setRequestTag("TQS_EXPLORE_SCENIC");
		activity.exploreRequest.setListener(new CitySearchResponseListener2(activity));
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		setContentView(R.layout.tqs_find_scenic_layout);
		// Paired with the removal in onDestroy.
		Mtq_Application.pendingList.add(this);
		
		rootLayout = (LinearLayout)this.findViewById(R.id.rootView);
		rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		returnImage = (ImageView) findViewById(R.id.returnView);
		// Field initializers create clickListener, hotScenicItemListener and editorActionListener
		// at construction, before onCreate runs, so they are ready to attach here.
		returnImage.setOnClickListener(clickListener);
		exploreText = (TextView) findViewById(R.id.exploreView);
		exploreText.setOnClickListener(clickListener);
		scenicEdit = (EditText) findViewById(R.id.editScenicView);
		closeImage = (ImageView) findViewById(R.id.closeView);
		closeImage.setOnClickListener(clickListener);
		
		scenicSelectLayout = (LinearLayout) findViewById(R.id.scenicSelectLayout);
		tipsText = (TextView) findViewById(R.id.tipsView);
		
		hotScenicLayout = (LinearLayout) findViewById(R.id.hotScenicLayout);
		hotScenicGrid = (GridView) findViewById(R.id.gv_scenic);
		hotScenicGrid.setOnItemClickListener(hotScenicItemListener);
		
		scenicListView=(ListView) findViewById(R.id.listView);
		scenicEdit.setOnEditorActionListener(editorActionListener);
		
		//获得当前界面内容的Rect
		Rect frame = new Rect();
		this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = AppUtils.getStatusBarHeight(this);
		// From KitKat the status bar turns translucent and statusLayout takes its height, so the
		// header sits below the bar.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout statusLayout = (RelativeLayout) this
					.findViewById(R.id.statusLayout);
			LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
			statusLayout.setLayoutParams(layout_params);
		}
		
		//-----------------------------------获取热门景点网络部分---
		//数据--取景点列表
		Mtq_Application.showLoading((Context) this, (DialogInterface.OnKeyListener) null, "玩命加载中...");
		hotScenicRequest = new ImageRequester(this);
		Map requestParams = new HashMap();
		// The device id is sent as the token, as in all four requests on these two pages.
		requestParams.put("token", Mtq_Application.deviceId);
		
		Mtq_Application.syncPoint();
		
		// cityId is read from ScenicMapFragment's static field only at creation, so a city picked
		// later takes effect only when this page is opened again.
		requestParams.put("cityId", ScenicMapFragment.cityId);
		hotScenicRequest.postRequest(ApiEndpoints.queryHotScenic(),
				requestParams);
		// Tag matched by cancelRequests in onDestroy.
		hotScenicRequest.setRequestTag("TQS_HOT_SCENIC");
		hotScenicRequest.setListener(new HotScenicResponseListener(this));

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Mtq_Application.pendingList.remove(this);

		// Each request is cancelled by the tag set when it was created.
		if(hotScenicRequest != null){
			hotScenicRequest.cancelRequests("TQS_HOT_SCENIC");
			hotScenicRequest = null;
		}
		if(exploreRequest != null){
			exploreRequest.cancelRequests("TQS_EXPLORE_SCENIC");
			exploreRequest = null;
		}
		if(hotScenicAdapter != null){
			hotScenicAdapter = null;
		}
		if(hotScenicList != null){
			hotScenicList.clear();
			hotScenicList = null;
		}
		if(scenicListAdapter != null){
			scenicListAdapter = null;
		}
		if(searchScenicList != null){
			searchScenicList.clear();
			searchScenicList = null;
		}
	}
	
	/**
	 * 
	 * 用于点击事件响应的绑定监听类
	 *
	 */
	private View.OnClickListener clickListener = new SearchClickListener(this);

	private AdapterView.OnItemClickListener hotScenicItemListener = new HotCityItemClickListener2(this);
	
    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd here and onPageStart in onResume use the same page name, so each visible
        // stretch of this page pairs up.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("TQS_FindScenicActivity");
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("TQS_FindScenicActivity");
    }
	
	
	
	/**
	 * 
	 * 键盘候选词搜索
	 *
	 */
	TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);
	
}
