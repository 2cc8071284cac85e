/*
 * Shows the user's trade history. onCreate hides the list and content area and immediately posts a
 * bill query under the USERBILL tag. The query carries only the device token. HistoryCallback
 * receives the reply, and the activity passes itself to HistoryHandler and HistoryClickListener.
 * reloadView and the header buttons share that one click listener. onDestroy cancels the USERBILL
 * request and removes the activity from the shared pendingList.
 */
package com.welnorex.weather.mtq.usercenter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.TradeHistoryAdapter2;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class User_TradeHistory_Activity extends SwipeBackActivity {
	Context context;
	private LinearLayout rootLayout;
	
	View contentLayout; 
	private TextView reloadView;
	TextView tipsView;
	private ImageRequester apiRequest;
	
	private final int loadingCode = 0x3002; 
	private final int successCode = 0x3003; 
	private final int failureCode = 0x3004;
	private final String historyTitle = "历史交易记录"; 
	private final String emptyText = ""; 
	private final int defaultCount = 0;
	
	ListView historyList;
	List records;
	TradeHistoryAdapter2 adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_tradehistory_activity);
		
		context = this;
		Mtq_Application.pendingList.add(this);
		
		rootLayout = (LinearLayout) findViewById(R.id.rootView);
		rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		
		//-- 公共头部
		((TextView) findViewById(R.id.tv_title_text)).setText(historyTitle);
		findViewById(R.id.title_back_finish).setOnClickListener(clickListener);
		
		//-- 去掉右侧按钮
		ImageView rightButton = (ImageView) findViewById(R.id.image_btn);
		rightButton.setOnClickListener(clickListener);
		// The right-side text button is shown with empty text and still gets the shared click
		// listener, while the image button is hidden.
		TextView rightTextButton = (TextView)findViewById(R.id.tv_btn);
		rightTextButton.setText(emptyText);
		rightTextButton.setVisibility(View.VISIBLE);
		rightTextButton.setOnClickListener(clickListener);
		rightButton.setVisibility(View.INVISIBLE);
			
		//状态栏高度
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = AppUtils.getStatusBarHeight(context);		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { 
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout statusLayout = (RelativeLayout) findViewById(R.id.statusLayout);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
			statusLayout.setLayoutParams(params);
		}
		
        
		// Starts with an empty list, and both the list and the content area stay hidden until they
		// are made visible again.
		records = new ArrayList();
        historyList = (ListView)findViewById(R.id.list_history);
        historyList.setVisibility(View.GONE);
        
        contentLayout = findViewById(R.id.content_layout);
        contentLayout.setVisibility(View.GONE);
        reloadView = (TextView)findViewById(R.id.reloadView);
		reloadView.setOnClickListener(clickListener); 
		tipsView = (TextView)findViewById(R.id.tipsTextView);
		
		//加载数据
        loadData(ApiEndpoints.queryUserBill(), buildTokenParams(),"USERBILL");
	}
	
	//获取网络信息
	final void loadData(String tURL, HashMap params, final String type){
		// Keeps any existing requester, so repeated loads share one instance, and each load uses a
		// new HistoryCallback.
		if(apiRequest == null){
			apiRequest = new ImageRequester(context);
		}
		apiRequest.postRequest(tURL, params);
		apiRequest.setRequestTag(type);
		apiRequest.setListener(new HistoryCallback(this));
	}
	
	static HashMap buildTokenParams(){
		// Returns a new map on each call, holding only the device token.
		HashMap params = new HashMap();
		params.put("token", Mtq_Application.deviceId);
		return params;
	}
	
	//更新UI
	Handler handler = new HistoryHandler(this);
	
	/**
	 * Created during construction, before onCreate, so it is non-null when onCreate attaches it.
	 */
	View.OnClickListener clickListener = new HistoryClickListener(this); 
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(apiRequest!=null){
			// Only USERBILL is cancelled because it is the only tag this activity posts under.
			apiRequest.cancelRequests("USERBILL");
			apiRequest = null;
		}
		Mtq_Application.pendingList.remove(this);
	}
	@Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("User_TradeHistory_Activity");
    }
 
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);          //统计时长
        MobclickAgent.onPageStart("User_TradeHistory_Activity"); //统计页面
    }
}
