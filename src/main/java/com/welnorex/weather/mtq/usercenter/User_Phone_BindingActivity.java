/*
 * Binds a phone number to the signed-in account by requesting an SMS code and then submitting it
 * with that code. buildParams and sendRequest post through one lazily created ImageRequester.
 * PhoneBindingRequestCallback receives the requestType so it can tell the two kinds of request
 * apart. The click listener, handler, countdown task and SMS callback all take this activity and
 * share its phone, code, info and countdown fields. An account whose stored phone is set and is
 * not "no" sees that number read-only instead of an input field.
 */
package com.welnorex.weather.mtq.usercenter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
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

/**
 * 手机绑定界面
 * 
 */
public class User_Phone_BindingActivity extends SwipeBackActivity {
	EditText phoneEdit;
	EditText codeEdit;
	TextView messageView;
	/**
	 * Sent back together with the code on a requestType 1 request.
	 */
	String info;
	private final String titleText = "手机绑定";
	TextView getCodeView;
	private LinearLayout parentLayout;
	private SmsObserver smsObserver;
	private TextView phoneView;

	private final int type = 0;

	Context context;
	ImageRequester apiRequest;
	boolean verified;
	String code, phone;
	/**
	 * Shared with the PhoneBindingCountdownTask thread; startCountdown resets it to 60 and
	 * stopCountdown forces it to 1.
	 */
	int countdown = 60;
	final String typeNames[] = { "VERIFY_PHONE", "TEST_PHONE" };

	/**
	 * 请求参数，requestType 为 1 时附带验证码信息
	 */
	static HashMap<String, String> buildParams(User_Phone_BindingActivity activity, int requestType) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", Mtq_Application.deviceId);
		map.put("phone", activity.phone);
		// Type 0 sends only token and phone; type 1 adds info and code, so both must be set before
		// that request is built.
		if (requestType == 1) {
			map.put("info", activity.info);
			map.put("code", activity.code);
		}
		return map;
	}

	static void sendRequest(User_Phone_BindingActivity activity, String url, HashMap<String, String> map,
			String tag, int requestType) {
		// Created on first use and reused for later requests.
		if (activity.apiRequest == null) {
			activity.apiRequest = new ImageRequester(activity.context);
		}
		activity.apiRequest.postRequest(url, map);
		activity.apiRequest.setRequestTag(tag);
		// The callback gets requestType so one class can handle the replies to both kinds of
		// request.
		activity.apiRequest.setListener(new PhoneBindingRequestCallback(activity, requestType));
	}

	/**
	 * 开始验证码倒计时
	 */
	static void startCountdown(User_Phone_BindingActivity activity) {
		activity.countdown = 60;
		// The countdown runs on a new thread started on every call.
		new Thread(new PhoneBindingCountdownTask(activity)).start();
	}

	static int stopCountdown(User_Phone_BindingActivity activity) {
		activity.countdown = 1;
		return 1;
	}

	public final void setMessage(String message) {
		messageView.setText(message);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_phone_bindingactivity);
		// Used by sendRequest when it creates the requester, and by the SMS observer.
		context = this;
		// Stays in pendingList until onDestroy removes it.
		Mtq_Application.pendingList.add(this);
		((TextView) findViewById(R.id.tv_title_text)).setText(titleText);
		findViewById(R.id.title_back_finish).setOnClickListener(clickListener);
		ImageView imageView = (ImageView) findViewById(R.id.image_btn);
		imageView.setOnClickListener(clickListener);
		imageView.setVisibility(View.INVISIBLE);
		// 沉侵通知栏
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = AppUtils.getStatusBarHeight(context);
		// From KitKat on, the status placeholder takes the status bar height under a translucent
		// status bar.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.statusLayout);
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					statusBarHeight);
			layout.setLayoutParams(mParams);
		}
		parentLayout = (LinearLayout) findViewById(R.id.parent);
		phoneEdit = (EditText) findViewById(R.id.edit_phone);
		codeEdit = (EditText) findViewById(R.id.edit_yzm);
		messageView = (TextView) findViewById(R.id.tv_show_log);
		phoneView = (TextView) findViewById(R.id.tv_phone);
		getCodeView = (TextView) findViewById(R.id.tv_getyzm);
		getCodeView.setOnClickListener(clickListener);
		final TextView submitTextView = (TextView) findViewById(R.id.tv_submit);
		submitTextView.setOnClickListener(clickListener);

		// The background is the shared mask bitmap.
		parentLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));

		// A stored phone that is null or "no" means no number is bound yet.
		if (Mtq_Application.userInfo.getPhone() != null && !("no".equals(Mtq_Application.userInfo.getPhone()))) {
			phoneView.setText(Mtq_Application.userInfo.getPhone());
			// The hidden edit is still filled, so phoneEdit holds the bound number while the
			// read-only view shows it.
			phoneEdit.setText(Mtq_Application.userInfo.getPhone());
			phoneEdit.setVisibility(View.GONE);
			phoneView.setVisibility(View.VISIBLE);
		}
		// 监听短信验证码
		smsObserver = new SmsObserver(new Handler(), context);
		// Watches SMS content and its descendants; PhoneBindingTextCallback receives the changes,
		// and onDestroy unregisters the observer.
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
		smsObserver.setListener(new PhoneBindingTextCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getContentResolver().unregisterContentObserver(smsObserver);
		Mtq_Application.pendingList.remove(this);
	}

	/***
	 * 事件监听
	 */
	View.OnClickListener clickListener = new PhoneBindingClickListener(this);

	Handler handler = new PhoneBindingHandler(this);

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// The page name matches the one given to onPageStart in onResume.
		MobclickAgent.onPageEnd("User_Phone_BindingActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("User_Phone_BindingActivity");
	}
}
