/*
 * Shows a pinned-header list of cities fetched from the policy scenic-list endpoint, with a letter
 * side bar for jumping between sections. onCreate binds cityAdapter to cityItems and wires the
 * side bar, scroll and reload listeners. It then calls loadCityList, which shows a loading dialog
 * and posts the device token; BuyCityResponseHandler receives the reply. updateSideBarHeight is
 * static and takes the activity explicitly, reading its context and sideBar. The activity adds
 * itself to Mtq_Application.pendingList on create, removes itself on destroy, and reports page
 * start and end to analytics on resume and pause.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.ScenicCountAdapter;
import com.welnorex.weather.model.BuyData;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.view.PinnedHeaderListView;
import com.welnorex.weather.view.SideBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TQBX_Buy_Ctiy_Activity_new extends SwipeBackActivity implements View.OnClickListener
{
	private RelativeLayout rootView;
	
	
	/**
	 * Starts hidden, because onCreate sets it GONE before the first load is sent.
	 */
	View contentLayout;
	TextView tipsTextView;
	private TextView reloadView;

	Context context;
	PinnedHeaderListView cityListView;
	ScenicCountAdapter cityAdapter;
	SideBar sideBar;

	private final int mode = 0;
	
	private ImageRequester dataLoader;

	ArrayList cities = new ArrayList();
	ArrayList pending = new ArrayList();
	/**
	 * This is the list handed to cityAdapter in onCreate.
	 */
	ArrayList cityItems = new ArrayList();


	boolean firstLoad = true;
	@SuppressLint("HandlerLeak")
	Handler handler = new CityListHandler(this);


	/**
	 * One ImageRequester is reused across calls and created only on first use. The device id is
	 * sent as the token parameter, and the tag and response listener are assigned right after
	 * postRequest.
	 */
	final void loadCityList()
	{
		Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null ,"玩命加载中...");
		
		
		if (dataLoader == null)
		{
			dataLoader = new ImageRequester(this);
		}

		
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", Mtq_Application.deviceId);
		dataLoader.postRequest(ApiEndpoints.queryPolicyScenicList(), params);

		dataLoader.setRequestTag("TQBX_GETGETQUERYSCENICLIST");
		dataLoader.setListener(new BuyCityResponseHandler(this));
	}
	
	// 按字母数量调整侧边字母栏的大小
	static void updateSideBarHeight(TQBX_Buy_Ctiy_Activity_new activity, int letterCount)
	{
		// Width is fixed at 30 dp. Height is the letter count times a per-letter step chosen by
		// tier, and each step is converted to pixels and truncated to int before multiplying.
		int width = (int) AppUtils.dipToPx(activity.context, 30);
		int height = 0;
		if (letterCount <= 10)
		{
			height = letterCount * (int) AppUtils.dipToPx(activity.context, 35);
		} else if (letterCount <= 20)
		{
			// Example: 16 letters give 35 - 8 = 27 dp per letter, so 16 × 27 dp. 20 letters give
			// 20 × 25 dp, while 21 letters fall to the next tier at 21 × 18 dp.
			height = letterCount * (int) AppUtils.dipToPx(activity.context, (35 - letterCount / 2));
		} else if (letterCount <= 30)
		{
			// Above 30 letters no branch matches, so height stays 0 and the bar gets zero height.
			height = letterCount * (int) AppUtils.dipToPx(activity.context, 18);
		}

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
		params.gravity = Gravity.RIGHT;
		params.topMargin = (int) AppUtils.dipToPx(activity.context, 35);
		activity.sideBar.setLayoutParams(params);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 100 returning result 1 is handled. The BuyData under buyDataInfo is
		// re-wrapped in a new Intent and returned to this screen's caller with result code 2, and
		// the screen then closes. In that case data must be non-null.
		if (requestCode == 100 && resultCode == 1)
		{
			BuyData tqbxd = (BuyData) data
					.getSerializableExtra("buyDataInfo");
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("buyDataInfo", tqbxd);
			intent.putExtras(bundle);
			setResult(2, intent);
			finish();
			this.overridePendingTransition(0, R.anim.base_slide_right_out);
		}
	}
	
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId())
		{
		case R.id.title_back_finish:
			finish();
			this.overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		default:
			break;
		}
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wdfw_tqbx_buy_city_new);
		// Added to the application-wide pendingList; onDestroy removes it, so the two calls must
		// stay paired.
		Mtq_Application.pendingList.add(this);
		
		context = this;
		rootView = (RelativeLayout) findViewById(R.id.rootView);
		Bitmap b = Mtq_Application.maskBitmap;
		rootView.setBackgroundDrawable(new BitmapDrawable(b));
		
		
		 contentLayout = findViewById(R.id.content_layout);
	        contentLayout.setVisibility(View.GONE);

	        reloadView = (TextView) findViewById(R.id.reloadView);
	        reloadView.setOnClickListener(new CityClickListener(this));
	        tipsTextView = (TextView) findViewById(R.id.tipsTextView);
	        cityListView = (PinnedHeaderListView) findViewById(R.id.list_city);
		sideBar = (SideBar) findViewById(R.id.sidrbar);

		cityAdapter = new ScenicCountAdapter(context, cityItems);
		cityListView.setAdapter(cityAdapter);
		

		sideBar.setLetterChangeListener(new CitySelectListener(this));
		
		cityListView.setOnScrollListener(new CityScrollListener(this));
	        

		loadCityList();
		
		
		((TextView) this.findViewById(R.id.tv_title_text)).setText("天气保障计划");

		this.findViewById(R.id.title_back_finish).setOnClickListener(this);

		
		((ImageView) this.findViewById(R.id.image_btn)).setVisibility(View.INVISIBLE);
		
		rightButton = ((TextView) this.findViewById(R.id.tv_btn));
		rightButton.setVisibility(View.INVISIBLE);
		

	        int h = AppUtils.getStatusBarHeight(context);
	 
	        // On KitKat and later the status bar is made translucent, and statusLayout is sized to
	        // the status-bar height to reserve that strip at the top. Older versions leave
	        // statusLayout at its layout size.
	        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
	        {
	        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	            
	            RelativeLayout statusLayout = (RelativeLayout)findViewById(R.id.statusLayout);
	            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
	            statusLayout.setLayoutParams(lp);
	            
	        }
	}
	
	private TextView rightButton;

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Mtq_Application.pendingList.remove(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The page name must match the one passed to onPageStart in onResume, so the analytics
		// start and end pair up.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("TQBX_Buy_Ctiy_Activity");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("TQBX_Buy_Ctiy_Activity");
	}
}
