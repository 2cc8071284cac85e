/*
 * Runs password recovery by phone or email. onCreate wires every button to
 * ForgotPasswordClickListener and registers an SmsObserver on the SMS content provider, whose
 * texts go to ForgotPasswordTextCallback. Requests go through sendRequest, with form fields from
 * buildParams, through one reused ImageRequester. startCountdown runs a thread that greys the code
 * button, and onDestroy cancels verify requests, stops that thread and unregisters the observer.
 */
package com.welnorex.weather.mtq.usercenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.SmsObserver;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class Forgot_Password_Activity extends SwipeBackActivity {

	private final String title="找回密码";
	Context context;
	
	private LinearLayout rootLayout;
	
	private SmsObserver smsObserver;
	
	private final int defaultType = 0;
	
	LinearLayout phoneLayout;
	LinearLayout emailLayout;
	ImageView phoneImage;
	ImageView emailImage;
	TextView phoneText;
	TextView emailText;
	TextView finishTimeText;
	TextView emailLogText;
	LinearLayout emailMessageLayout;
	EditText phoneEdit;
	EditText emailEdit;
	EditText verifyCodeEdit;
	EditText passwordEdit;
	EditText newPasswordEdit;
	TextView verifyCodeButton;
	TextView messageText;
	TextView messageText2;
	
	/**
	 * Text containing "密码" goes to the second message line, anything else to the first, and the
	 * other line is cleared so only one shows. A null message changes nothing.
	 */
	public final void showMessage(String message) {
		if (message != null && message.contains("密码")) {
			messageText2.setText(message);
			messageText.setText("");
		} else if (message != null) {
			messageText.setText(message);
			messageText2.setText("");
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_password_activity);
		context =Forgot_Password_Activity.this;
		Mtq_Application.pendingList.add(this);

		rootLayout = (LinearLayout) findViewById(R.id.rootView);
		rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));

		TextView titleText = (TextView)findViewById(R.id.tv_title_text);
		titleText.setText(title);
		findViewById(R.id.title_back_finish).setOnClickListener(clickListener);
		ImageView btn = ((ImageView)findViewById(R.id.image_btn));
		btn.setOnClickListener(clickListener);
		btn.setVisibility(View.INVISIBLE);
		
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight =AppUtils.getStatusBarHeight(context);
		if (android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.KITKAT) {
			Window window =Forgot_Password_Activity.this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout statuslayout=(RelativeLayout) findViewById(R.id.statusLayout);
			LinearLayout.LayoutParams lpStatus=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,statusBarHeight);
			statuslayout.setLayoutParams(lpStatus);
        }

		findViewById(R.id.ly_btn_phone).setOnClickListener(clickListener);
		findViewById(R.id.ly_btn_email).setOnClickListener(clickListener);
		findViewById(R.id.tv_phone_submit).setOnClickListener(clickListener);
		verifyCodeButton = (TextView)findViewById(R.id.tv_verity_code);
		verifyCodeButton.setOnClickListener(clickListener);
		findViewById(R.id.tv_email_submit).setOnClickListener(clickListener);
		phoneLayout = (LinearLayout)findViewById(R.id.layout_phone);
		emailLayout = (LinearLayout)findViewById(R.id.layout_email);
		phoneImage = (ImageView)findViewById(R.id.image_phone);
		emailImage = (ImageView)findViewById(R.id.image_email);
		phoneText = (TextView)findViewById(R.id.tv_phone);
		emailText = (TextView)findViewById(R.id.tv_email);
		finishTimeText = (TextView)findViewById(R.id.tv_finish_time);
		emailLogText = (TextView)findViewById(R.id.tv_email_log);
		emailMessageLayout = (LinearLayout)findViewById(R.id.layout_email_message);
		phoneEdit = (EditText)findViewById(R.id.edit_phone);
		emailEdit = (EditText)findViewById(R.id.edit_email);
		verifyCodeEdit = (EditText)findViewById(R.id.edit_verify_code);
		passwordEdit = (EditText)findViewById(R.id.edit_password);
		newPasswordEdit = (EditText)findViewById(R.id.edit_new_password);
		messageText = (TextView)findViewById(R.id.tv_message);
		messageText2 = (TextView)findViewById(R.id.tv_message2);
		
		smsObserver = new SmsObserver(new Handler(), context);
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
        smsObserver.setListener(new ForgotPasswordTextCallback(this));
	}
	protected void onDestroy() {
		super.onDestroy();
		// Only requests tagged "GET_VERIFY" are cancelled here. countdown is zeroed and the
		// countdown thread interrupted, so it stops with the screen.
		if (requestTask != null) {
			requestTask.cancelRequests("GET_VERIFY");
			requestTask = null;
		}
		countdown = 0;
		if (countdownThread != null)  {
			countdownThread.interrupt();
			countdownThread = null;
		}
		getContentResolver().unregisterContentObserver(smsObserver);
		Mtq_Application.pendingList.remove(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("Forgot_Password_Activity");
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("Forgot_Password_Activity");
	}
	final String[] actionNames = new String[]{"GET_VERIFY","FORGET_PASSWORD"};
	View.OnClickListener clickListener = new ForgotPasswordClickListener(this);
	ImageRequester requestTask;
	boolean canRequestCode = true;
	boolean countingDown = false;
	Thread countdownThread;
	
	String phoneAccount,emailAccount;
	
	HashMap params;
	String [] responseKeys = new String[]{"testinfo","status","error"};
	
	int countdown = 60;
	String info,verifyCode;
	Handler handler = new ForgotPasswordHandler(this);
	
	String password;

	/**
	 * Sets countdown to 1, not 0, and always returns 1.
	 */
	int finishCountdown() {
		countdown = 1;
		return 1;
	}

	// type为1时提交验证码和新密码，为2时使用邮箱账号
	HashMap buildParams(int type) {
		HashMap map = new HashMap();
		map.put("token", Mtq_Application.deviceId);
		map.put("user", phoneAccount);
		if (type == 1) {
			map.put("info", info);
			map.put("code", verifyCode);
			map.put("password", password);
		}
		if (type == 2) {
			map.put("user", emailAccount);
		}
		return map;
	}

	/**
	 * Shows the loading dialog on each call. The requester is created only once and then reused.
	 * Each call posts the form, then sets the tag and a new ForgotPasswordRequestCallback carrying
	 * type, replacing the previous listener.
	 */
	void sendRequest(String url, HashMap map, String tag, int type) {
		Mtq_Application.showLoading(context, null, null);
		if (requestTask == null) {
			requestTask = new ImageRequester(context);
		}
		requestTask.postRequest(url, map);
		requestTask.setRequestTag(tag);
		requestTask.setListener(new ForgotPasswordRequestCallback(this, type));
	}

	// 重新开始60秒倒计时，期间验证码按钮置灰
	void startCountdown() {
		countdown = 60;
		verifyCodeButton.setTextColor(Color.rgb(165, 165, 165));
		countdownThread = new Thread(new ForgotPasswordCountdown(this));
		countdownThread.start();
	}
}
