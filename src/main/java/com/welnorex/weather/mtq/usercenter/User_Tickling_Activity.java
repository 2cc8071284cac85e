/*
 * Runs the feedback screen. onCreate fills the nickname field, and sometimes the phone field, from
 * the logged-in user's info. buildFeedbackParams() combines the device token, feedbackContent and
 * the current nickname and phone fields. loadData() posts a request under a given tag, with
 * TicklingRequestCallback handling the reply. onDestroy cancels the single "User_Tickling" tag and
 * removes the activity from the shared pendingList.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class User_Tickling_Activity extends SwipeBackActivity {
	
	Context context ;
	private LinearLayout rootLayout;
	
	private final String title = "用户反馈"; 
	
	
	ImageRequester apiRequest;
	private final int defaultCode = 0; 
	/**
	 * The only request tag. onDestroy cancels by each entry here.
	 */
	final String[] actionNames = new String[]{
			"User_Tickling",		//反馈
	};
	
	/**
	 * 反馈数据
	 */
	String feedbackContent ;
	EditText contentInput,nicknameInput,telInput;
	
	
	Handler handler = new TicklingHandler(this);
	
	//获取网络信息
	void loadData(String url, HashMap params, String type){
		// Unlike the registration screens, this does not show a loading dialog. It keeps any
		// existing requester.
		if(apiRequest == null){
			apiRequest = new ImageRequester(context);
		}
		apiRequest.postRequest(url, params);
		apiRequest.setRequestTag(type);
		apiRequest.setListener(new TicklingRequestCallback(this));
	}
	
	HashMap buildFeedbackParams(){
		// feedbackContent must be set before this is called. The phone and username values are
		// read from the inputs at call time.
		HashMap params = new HashMap();
		params.put("token", Mtq_Application.deviceId);
		params.put("content", feedbackContent);
		params.put("phone", telInput.getText().toString());
		params.put("username", nicknameInput.getText().toString());
		return params;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_tickling_activity);
		
		context = this;
		Mtq_Application.pendingList.add(this);
		
		rootLayout = (LinearLayout) findViewById(R.id.rootView);
		rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		
		//-- 公共头部
		((TextView) findViewById(R.id.tv_title_text)).setText(title);
		findViewById(R.id.title_back_finish).setOnClickListener(clickListener);
		
		//-- 去掉右侧按钮
		ImageView rightButton = (ImageView) findViewById(R.id.image_btn);
		rightButton.setOnClickListener(clickListener);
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
		findViewById(R.id.tv_submit).setOnClickListener(clickListener);
		
		contentInput = (EditText)findViewById(R.id.edit_content);
		nicknameInput = (EditText)findViewById(R.id.edit_nickname);
		telInput = (EditText) findViewById(R.id.edit_tel);
		
		// Prefilling happens only when login status is "1". The phone field gets the bound phone
		// when phone-bound is "1", otherwise the user name when user type is "2", and otherwise
		// stays empty.
		if(Mtq_Application.userInfo.getLoginStatus()!=null && Mtq_Application.userInfo.getLoginStatus().equals("1")){
			nicknameInput.setText(Mtq_Application.userInfo.getNickname());
			if(Mtq_Application.userInfo.getPhoneBound().equals("1"))
				telInput.setText(Mtq_Application.userInfo.getPhone());
			else if(Mtq_Application.userInfo.getUserType().equals("2"))
				telInput.setText(Mtq_Application.userInfo.getUserName());
		}
	}
	View.OnClickListener clickListener = new TicklingClickListener(this);
	@Override
	protected void onDestroy() {
		// super.onDestroy runs before outstanding requests are cancelled and the activity leaves
		// pendingList.
		super.onDestroy();
		if(apiRequest!=null){
			for (int i = 0; i < actionNames.length; i++) 
				apiRequest.cancelRequests(actionNames[i]);		
			apiRequest = null;
		}
		Mtq_Application.pendingList.remove(this);
	}
	@Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("User_Tickling_Activity");
    }
	 
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);          //统计时长
        MobclickAgent.onPageStart("User_Tickling_Activity"); //统计页面
    }
}
