/*
 * Drives the email binding screen. onCreate shows an already bound email as read-only text, or an
 * input field when none is bound. sendRequest shows a loading dialog and posts through a lazily
 * created ImageRequester, whose result goes to EmailCodeCallback. startCountdown runs
 * EmailCountdownRunnable on a worker thread, and getVerifyParams builds the verification request
 * body. onDestroy sets countdown to 0, interrupts the worker and cancels the requests for each tag
 * in verifyKeys before dropping its references.
 */
package com.welnorex.weather.mtq.usercenter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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

@SuppressWarnings("deprecation")
public class User_Email_BindingActivity extends SwipeBackActivity {
	Context context;
	private final String title = "邮箱绑定";
	EditText emailEdit;
	LinearLayout emailLayout;
	LinearLayout bindingLayout;
	private final int settingIconRes = 0;
	TextView timeText;
	private LinearLayout parentLayout;
	private TextView emailText;
	String userName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_email_bindingactivity);
		Mtq_Application.pendingList.add(this);
		context = User_Email_BindingActivity.this;
		((TextView) findViewById(R.id.tv_title_text)).setText(title);
		findViewById(R.id.title_back_finish).setOnClickListener(clickListener);
		ImageView imageBtn = (ImageView) findViewById(R.id.image_btn);
		imageBtn.setOnClickListener(clickListener);
		imageBtn.setVisibility(View.INVISIBLE);
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusHeight = AppUtils.getStatusBarHeight(context);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout statusBar = (RelativeLayout) findViewById(R.id.statusLayout);
			statusBar.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, statusHeight));
		}
		parentLayout = (LinearLayout) findViewById(R.id.parent);
		timeText = (TextView) findViewById(R.id.tv_time);
		bindingLayout = (LinearLayout) findViewById(R.id.layout_bindling);
		emailLayout = (LinearLayout) findViewById(R.id.layout_email);
		emailLogText = (TextView) findViewById(R.id.tv_email_log);
		logText = (TextView) findViewById(R.id.tv_show_log);
		emailText = (TextView) findViewById(R.id.tv_email);
		emailEdit = (EditText) findViewById(R.id.edit_email);
		findViewById(R.id.tv_submit).setOnClickListener(clickListener);
		// 设置背景
		parentLayout.setBackgroundDrawable(new BitmapDrawable(
				Mtq_Application.maskBitmap));
		// null, "" and the value "no" all mean no email is bound, which shows the edit field
		// instead of the text.
		if (Mtq_Application.userInfo.getEmail() == null
				|| Mtq_Application.userInfo.getEmail().equals("no")
				|| Mtq_Application.userInfo.getEmail().equals("")) {
			// 输入邮箱
			emailText.setVisibility(View.GONE);
			emailEdit.setVisibility(View.VISIBLE);
		} else {
			emailText.setText(Mtq_Application.userInfo.getEmail());
			// The edit field is filled even while it is hidden, so reading it still yields the
			// bound address.
			emailEdit.setText(Mtq_Application.userInfo.getEmail());
			emailText.setVisibility(View.VISIBLE);
			emailEdit.setVisibility(View.GONE);
		}
	}

	/**
	 * logText is only assigned in onCreate, so this must not be called before onCreate.
	 */
	public final void showLog(String log) {
		logText.setText(log);
	}

	// 显示等待框并发送请求
	void sendRequest(String url, HashMap params, String tag) {
		// The loading dialog is shown with no key listener and an empty message before the request
		// is posted.
		Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null, "");
		// The helper is created once and reused for later requests; onDestroy sets it to null, so
		// any later call builds a new one.
		if (requestHelper == null) {
			requestHelper = new ImageRequester(context);
		}
		requestHelper.postRequest(url, params);
		requestHelper.setRequestTag(tag);
		requestHelper.setListener(new EmailCodeCallback(this));
	}

	void startCountdown() {
		// Each call starts a new thread and overwrites worker, so onDestroy can interrupt only the
		// most recent one.
		worker = new Thread(new EmailCountdownRunnable(this));
		worker.start();
	}

	HashMap getVerifyParams() {
		HashMap params = new HashMap();
		params.put("token", Mtq_Application.deviceId);
		params.put("user", userName);
		// userName is sent as it stands and is null until it is assigned.
		params.put("type", "2");
		return params;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// countdown is zeroed before the interrupt, so the runnable sees both the zero count and
		// the interruption as it ends.
		countdown = 0;
		if (worker != null) {
			worker.interrupt();
			worker = null;

		}
		if (requestHelper != null) {
			// Only the tags listed in verifyKeys are cancelled, so a request sent with any other
			// tag would keep running after destroy.
			for (int i = 0; i < verifyKeys.length; ++i) {
				requestHelper.cancelRequests(verifyKeys[i]);
			}
			requestHelper = null;
		}
		Mtq_Application.pendingList.remove(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("User_Email_BindingActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("User_Email_BindingActivity");
	}

	TextView emailLogText;
	Handler handler = new EmailBindingHandler(this);
	View.OnClickListener clickListener = new EmailBindingClickListener(this);

	ImageRequester requestHelper;
	final String[] verifyKeys = new String[] { "VERIFY_EMAIL" };
	/**
	 * The countdown starts from 3 for each new activity instance.
	 */
	int countdown = 3;

	TextView logText;

	Thread worker;
}
