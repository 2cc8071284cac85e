/*
 * Runs the SMS-code registration screen. sendVerifyCode() checks the phone number, locks further
 * code requests and starts a 60-second countdown on its own thread, then posts the code request
 * under the VERIFY tag. A content observer on the SMS provider passes changes to
 * RegisterVerifyTextCallback. buildRegisterParams() and loadData() build and post the registration
 * request. autoLogin() then logs in with the phone number and code. The phone, code and test-info
 * fields are shared state between these steps.
 */
package com.welnorex.weather.mtq.usercenter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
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
import com.welnorex.tools.SmsObserver;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class User_Register_For_Verify_Activity extends SwipeBackActivity {
	private SmsObserver smsObserver;
	Context context;
	private final String title = "用户注册";
	private LinearLayout rootLayout;
	
	ImageRequester apiRequest;
	private final int defaultCode = 0;
	/**
	 * onDestroy cancels by every tag here. autoLogin uses the literal "USER_LOGIN", which matches
	 * index 3, so that request is cancelled too.
	 */
	final String[] actionNames = new String[]{
		"VERIFY",		//发送短信验证码
		"DO_VERIFY",	//短信注册并登录操作
		"LOGIN",		//自动登录
		"USER_LOGIN",	//验证码注册后自动登录
	};
	HashMap params;
	TextView messageView;	//状态框
	EditText phoneInput,codeInput;
	/**
	 * sendVerifyCode uses index 0 for an empty phone, 1 for an invalid phone and 7 for no network.
	 */
	final String[]  messages = new String[]{
			"请输入手机号码",
			"请输入有效的手机号码",
			"请输入有效的手机号码",
			"请输入验证码",
			"验证码的长度为6个字符",
			"您需要同意遵守《美天气服务协议》",
			"正在注册...",
			"设备无网络连接，请检查网络设置",
			"验证码已下发，请注意查收"}; // 错误提示
	String[] logLevels = new String[]{
			"info",		//信息
			"status",	//状态
			"error",	//错误反馈
	};
	/**
	 * buildRegisterParams reads phone, verifyCode and testInfoText. autoLogin reads phone, verifyInput
	 * and testInfo. Each group must be set before its request is built.
	 */
	String phone,verifyCode, testInfo;
	String verifyInput, testInfoText;
	String[] extraValues;
	/**
	 * canRequestCode is cleared by sendVerifyCode and set again only through allowCodeRequest.
	 * countdownSeconds is reset to 60 on each send.
	 */
	boolean canRequestCode = true;
	int countdownSeconds = 60;
	public final void showMessage(String msg){
		messageView.setText(msg);
	}
	
	//获取网络信息
	void loadData(String url, HashMap params, String type){
		// Shows the loading dialog and keeps any existing requester. Every call is handled by
		// RegisterVerifyCodeCallback, whatever the type tag.
		Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null, "");
		if(apiRequest == null){
			apiRequest = new ImageRequester(context);
		}
		apiRequest.postRequest(url, params);
		apiRequest.setRequestTag(type);
		apiRequest.setListener(new RegisterVerifyCodeCallback(this));
	}
	
	boolean allowCodeRequest(){
		// Re-enables code requests and always returns true.
		canRequestCode = true;
		return true;
	}
	
	//验证码注册成功后自动登录
	void autoLogin(){
		if(apiRequest == null){
			apiRequest = new ImageRequester(context);
		}
		Map map = new HashMap();
		map.put("user", phone);
		String url = ApiEndpoints.loginByCode();
		// The code and test info are taken from verifyInput and testInfo, not from verifyCode and
		// testInfoText, which buildRegisterParams reads.
		map.put("code", verifyInput);
		map.put("testinfo", testInfo);
		map.put("token", Mtq_Application.deviceId);
		map.put("appType", "android");
		map.put("vesion", Mtq_Application.platformVersion);
		apiRequest.postRequest(url, map);
		apiRequest.setRequestTag("USER_LOGIN");
		apiRequest.setListener(new RegisterVerifyListCallback(this));
	}
	
	//校验手机号并请求下发验证码，同时开始60秒倒计时
	void sendVerifyCode(){
		// Spaces are stripped before checking, so "139 1234 5678" becomes "13912345678".
		phone = phoneInput.getText().toString().replace(" ", "");
		phone = phone.toLowerCase();
		if(phone == null || "".equals(phone)){
			messageView.setText(messages[0]);
			return;
		}
		// Unlike the account screen, there is no digits-only branch: the text must pass the mobile
		// check directly.
		if(!AppUtils.isMobileNumber(phone)){
			messageView.setText(messages[1]);
			return;
		}
		if(!AppUtils.isNetworkAvailable(this)){
			messageView.setText(messages[7]);
			return;
		}
		// The lock, countdown and grey button colour (RGB 165, 165, 165) only take effect after
		// the phone and network checks pass, so a rejected number never starts the timer.
		canRequestCode = false;
		countdownSeconds = 60;
		codeButton.setTextColor(Color.rgb(165, 165, 165));
		new Thread(new VerifyCountdownTask(this)).start();
		Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null, "");
		// A fresh requester is created for each send, and the reply goes to
		// RegisterVerifyInfoCallback.
		apiRequest = new ImageRequester(context);
		Map map = new HashMap();
		map.put("phone", phone);
		map.put("token", Mtq_Application.deviceId);
		apiRequest.postRequest(ApiEndpoints.verificationForReg(), map);
		apiRequest.setRequestTag(actionNames[0]);
		apiRequest.setListener(new RegisterVerifyInfoCallback(this));
	}
	
	HashMap buildRegisterParams(){
		// The field values are read when this is called, so phone, verifyCode and testInfoText
		// must be set first.
		HashMap map = new HashMap();
		map.put("token", Mtq_Application.deviceId);
		map.put("user", phone);
		map.put("code", verifyCode);
		map.put("testinfo", testInfoText);
		return map;
	}
	
	//让倒计时在下一次计数时结束
	int finishCountdown(){
		// Always returns 1, the value just stored.
		countdownSeconds = 1;
		return 1;
	}
	
	Handler handler = new RegisterVerifyHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_register_for_verify_activity);
		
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
		
		findViewById(R.id.tv_verify_register).setOnClickListener(clickListener); 	//验证码/手机号码注册
		
		//-- 免责声明、隐私条款
		findViewById(R.id.tv_mzsm).setOnClickListener(clickListener);
		findViewById(R.id.tv_ystk).setOnClickListener(clickListener);
		
		//-- 获取验证码
		codeButton = (TextView) findViewById(R.id.tv_verity_code);
		codeButton.setOnClickListener(clickListener);
			
		//-- 注册
		findViewById(R.id.tv_register).setOnClickListener(clickListener);
		
		//-- 提示信息
		messageView = (TextView) findViewById(R.id.tv_message);
		
		//-- 短信注册
		phoneInput = (EditText)findViewById(R.id.edit_phone);
		codeInput = (EditText) findViewById(R.id.edit_verify_code);
		phoneInput.addTextChangedListener(new VerifyFieldWatcher(this, phoneInput));
		codeInput.addTextChangedListener(new VerifyFieldWatcher(this, codeInput));
		
	    //注册监听短信
	    smsObserver = new SmsObserver(new 
	            Handler(),context);
	    // The observer watches the SMS content URI and its descendants (true). onDestroy
	    // unregisters it whether or not a request exists.
	    this.getContentResolver().registerContentObserver(Uri.parse("content://sms/"),true,smsObserver);
	    smsObserver.setListener(new RegisterVerifyTextCallback(this));
		
	}
	
	@Override
	protected void onDestroy() {
		if(apiRequest!=null){
			for (int i = 0; i < actionNames.length; i++) {
				apiRequest.cancelRequests(actionNames[i]);
			}
			apiRequest = null;
		}
		this.getContentResolver().unregisterContentObserver(smsObserver);
		Mtq_Application.pendingList.remove(this);
		super.onDestroy();
	}
	
	@Override
    public void onPause() {
        super.onPause();
        
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("User_Register_For_Verify_Activity");
    }
 
    @Override
    protected void onResume() {
        super.onResume();
        
        MobclickAgent.onResume(this);          //统计时长
        MobclickAgent.onPageStart("User_Register_For_Verify_Activity"); //统计页面
    }
	
	
	View.OnClickListener clickListener = new RegisterVerifyClickListener(this);
	
	/**
	 * Assigned in onCreate. sendVerifyCode recolours it, so sendVerifyCode relies on onCreate
	 * having run.
	 */
	TextView codeButton;	
}
