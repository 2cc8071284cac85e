/*
 * Shows details for one or more warnings. Ids come from the "warnId" string-array extra, or, when
 * that is absent, from a comma-separated "warnId" string inside the "MTQ_DATA" bundle. They are
 * joined and posted with the device token to the warning endpoint under the tag getWarn, and
 * WarnDataCallback handles the reply. A loading dialog is shown before the request. onDestroy
 * cancels that tagged request and leaves pendingList.
 */
package com.welnorex.weather.mtq.forecast;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WarnActivity extends SwipeBackActivity{
	private String[] warnIds;
	private Context context;
	private  ImageRequester requestClient;
	private final String title = "预警详情";
	Handler uiHandler = new WarnHandler(this);
	View.OnClickListener backClickListener = new WarnTitleBackListener(this);
	List warnList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.warn_activity);
		context = this;
		Mtq_Application.pendingList.add(this);
		Intent warnIntent = getIntent();
		warnIds = warnIntent.getStringArrayExtra("warnId");
		// Push type 6 hands the ids over in the "MTQ_DATA" Bundle as one string "a,b,".
		Bundle pushData = warnIntent.getBundleExtra("MTQ_DATA");
		// The bundle is used only when the array extra is missing and the bundle holds a "warnId"
		// string.
		if (warnIds == null && pushData != null && pushData.getString("warnId") != null) {
			// Java's split drops trailing empty strings, so "a,b," gives [a,b].
			warnIds = pushData.getString("warnId").split(",");
		}
		// With no ids from either source, no request is sent and no loading dialog appears.
		if(warnIds != null){
			String warnStr = "";
			// Each id gets a trailing comma, so [a,b] is sent as "a,b,", the same form the push
			// bundle uses.
			for(int i=0;i<warnIds.length;i++){
				warnStr +=warnIds[i]+",";
			}
			/**
			 * 请求预警信息
			 */
			Map params = new HashMap();
			params.put("token", Mtq_Application.deviceId);
			params.put("warnId", warnStr);

			//发送请求
			String url = ApiEndpoints.findWarnInfo();
			Mtq_Application.showLoading(context,null, "正在加载...");
			if(requestClient == null){
				requestClient = new ImageRequester(this.context);
			}
			requestClient.postRequest(url,params);
			// The tag must match the one cancelled in onDestroy.
			requestClient.setRequestTag("getWarn");
			requestClient.setListener(new WarnDataCallback(this));
		}

		TextView titleText = (TextView)findViewById(R.id.tv_title_text);
		titleText.setText(title);
		findViewById(R.id.title_back_finish).setOnClickListener(backClickListener);
		ImageView imageBtn = (ImageView) findViewById(R.id.image_btn);
		imageBtn.setVisibility(View.INVISIBLE);

		//设置沉浸式状态栏
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = AppUtils.getStatusBarHeight(context);
		// From KitKat on, the status bar turns translucent and statusLayout takes its height.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout statusLayout = (RelativeLayout)findViewById(R.id.statusLayout);
			statusLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
		}

		//设置展示层的背景
		findViewById(R.id.rootView).setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(requestClient != null){
			requestClient.cancelRequests("getWarn");
			requestClient = null;
		}
		Mtq_Application.pendingList.remove(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent. onPageEnd("WarnActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent. onPageStart("WarnActivity");
	}

}
