/*
 * Signs a user in either with a phone number and SMS code or with a third-party platform account,
 * and rebuilds the app-wide background from stored ad records. checkAndLogin validates the input
 * and calls login only once the number, the code and testInfo are all present. login and
 * sendRequest post through one lazily created ImageRequester and hand replies to callback classes
 * that receive this activity. The phone, code, testInfo, loading and countdown fields are state
 * shared with those callbacks, the countdown thread, the click listener and the SMS observer. On
 * destroy, requests tagged USER_LOGIN are cancelled and the SMS observer is unregistered.
 */
package com.welnorex.weather.mtq.usercenter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.PrefsUtil;
import com.welnorex.tools.SmsObserver;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.mtq.backgroundsetting.model.BgModel;
import com.welnorex.weather.net.ImageRequester;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 利用手机号登录/验证
 * 
 */
public class User_Login_For_Verify_Activity extends SwipeBackActivity {
	/*** 账号 */
	EditText accountEdit;
	/*** 验证码 */
	EditText verifyEdit;
	/*** 发送验证码按钮 */
	TextView getCodeView;
	/*** 消息显示区 */
	TextView messageView;
	/*** 立即注册 */
	private TextView registerView;
	/**
	 * Index 22 names a background folder under Mtq_Application.bgDir; the value "no" means
	 * there is none.
	 */
	String[] configValues;
	private final String titleText = "用户登录";
	private final int initialState = 0;
	ImageRequester apiRequest;
	boolean canResend = true;
	/**
	 * Resend timer counter shared with the CountdownRunnable thread; startCountdown resets it to
	 * 60 before each run and stopCountdown forces it to 1.
	 */
	int countdown = 60;
	private LinearLayout rootView;
	/*** 判断是否处于请求状态 */
	boolean loading = false;
	/**
	 * Code typed into verifyEdit, copied there by checkAndLogin just before login sends it.
	 */
	String code;
	/**
	 * phone is the cleaned number from accountEdit; testInfo must be non-empty before
	 * checkAndLogin will log in, and login sends it as the testinfo field.
	 */
	String phone, testInfo;
	private SmsObserver smsObserver;

	Platform platform;
	/**
	 * Set to this in onCreate; the static helpers use it for dialogs, requests and preferences.
	 */
	Context context;
	Platform otherPlatform;
	int loginType;// 登录类型，0 为手机号

	/**
	 * 登陆
	 */
	final void login(int type, Platform platform) {
		// Created once and reused; onDestroy cancels its USER_LOGIN requests and sets it back to
		// null.
		if (apiRequest == null) {
			apiRequest = new ImageRequester(context);
		}
		Map<String, String> map = new HashMap<String, String>();
		// For a third-party login this entry is replaced below by the platform token, because
		// HashMap.put overwrites the same key.
		map.put("user", phone);
		String url = null;
		// 手机号登录
		if (type == 0) {
			// Type 0 sends the code and testInfo captured by checkAndLogin; platform is never read
			// on this path, so null is accepted.
			url = ApiEndpoints.loginByCode();
			map.put("code", code);
			map.put("testinfo", testInfo);
		} else {// 第三方登录
			// Any other type sends the platform account's token, icon and name, with the numeric
			// type as loginType.
			url = ApiEndpoints.login();
			map.put("user", platform.getDb().getToken());
			map.put("loginType", type + "");
			map.put("head", platform.getDb().getUserIcon());
			map.put("name", platform.getDb().getUserName());

			String login_source = "@@第三方QQ登录数据==token="
					+ platform.getDb().getToken() + "     username=" + platform.getDb().getUserName() + "     usericon="
					+ platform.getDb().getUserIcon() + "     userid=" + platform.getDb().getUserId() + "     UserGender="
					+ platform.getDb().getUserGender() + "     PlatformNname=" + platform.getDb().getPlatformNname()
					+ "     PlatformVersion=" + platform.getDb().getPlatformVersion() + "     TokenSecret="
					+ platform.getDb().getTokenSecret();
			Mtq_Application.syncPoint();
		}
		// Device id, app type and version are sent with both kinds of login.
		map.put("token", Mtq_Application.deviceId);
		map.put("appType", "android");
		map.put("vesion", Mtq_Application.platformVersion);
		apiRequest.postRequest(url, map);
		// The tag lets onDestroy cancel this request by name; replies go to LoginRequestCallback.
		apiRequest.setRequestTag("USER_LOGIN");
		apiRequest.setListener(new LoginRequestCallback(this));
	}

	/**
	 * 显示加载框并发送请求
	 */
	static void sendRequest(User_Login_For_Verify_Activity activity, String url, HashMap<String, String> map,
			String tag) {
		// The loading dialog has no key listener and no message text; the reply goes to
		// VerifyRequestCallback under the caller's tag.
		Mtq_Application.showLoading(activity.context, (DialogInterface.OnKeyListener) null, "");
		if (activity.apiRequest == null) {
			activity.apiRequest = new ImageRequester(activity.context);
		}
		activity.apiRequest.postRequest(url, map);
		activity.apiRequest.setRequestTag(tag);
		activity.apiRequest.setListener(new VerifyRequestCallback(activity));
	}

	/**
	 * 校验输入后登录
	 */
	static void checkAndLogin(User_Login_For_Verify_Activity activity) {
		// Spaces are removed and letters lowercased, so "138 0000 0000" becomes "13800000000"
		// before the mobile-number check.
		activity.phone = activity.accountEdit.getText().toString().replace(" ", "");
		activity.phone = activity.phone.toLowerCase();
		// Checks run in a fixed order and the first failure only writes its message: number
		// present, number valid, testInfo present, code present, code exactly 6 characters,
		// network available.
		if (activity.phone != null && !activity.phone.equals("")) {
			if (!AppUtils.isMobileNumber(activity.phone)) {
				activity.messageView.setText("请输入有效的手机号码");
			} else if (activity.testInfo != null && !activity.testInfo.equals("")) {
				activity.code = activity.verifyEdit.getText().toString();
				if (activity.code != null && !"".equals(activity.code)) {
					if (activity.code.length() != 6) {
						activity.messageView.setText("验证码的长度为6个字符");
					} else if (AppUtils.isNetworkAvailable(activity)) {
						// Marks a request in flight; clearLoading resets it.
						activity.loading = true;
						Mtq_Application.showLoading(activity.context, (DialogInterface.OnKeyListener) null,
								"加载中...");
						activity.login(0, null);
					} else {
						activity.messageView.setText("设备无网络连接，请检查网络设置");
					}
				} else {
					activity.messageView.setText("请输入验证码");
				}
			} else {
				activity.messageView.setText("请先获取验证码");
			}
		} else {
			activity.messageView.setText("请输入手机号码");
		}
	}

	/**
	 * 开始验证码倒计时
	 */
	static void startCountdown(User_Login_For_Verify_Activity activity) {
		// The send-code button turns grey while the timer runs, and the counter restarts at 60 on
		// every call.
		activity.getCodeView.setTextColor(Color.rgb(165, 165, 165));
		activity.countdown = 60;
		new Thread(new CountdownRunnable(activity)).start();
	}

	/**
	 * 获取验证码的请求参数
	 */
	static HashMap<String, String> buildCodeParams(User_Login_For_Verify_Activity activity) {
		// Uses activity.phone as it stands, so phone must be set before this is built.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", Mtq_Application.deviceId);
		map.put("phone", activity.phone);
		return map;
	}

	static int stopCountdown(User_Login_For_Verify_Activity activity) {
		activity.countdown = 1;
		return 1;
	}

	static boolean clearLoading(User_Login_For_Verify_Activity activity) {
		activity.loading = false;
		return false;
	}

	/**
	 * 清理过期的广告背景，并重新设置背景图片
	 */
	static void refreshBackground(User_Login_For_Verify_Activity activity) {
		// Current time as a 14-digit yyyyMMddHHmmss number, so a numeric comparison with the
		// stored start and end times follows time order.
		long now = Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		List list = DataSupport.findAll(BgModel.class);
		File adDir = new File(Mtq_Application.bgDir + "广告");
		File[] files = adDir.listFiles();
		// A record is expired when now lies outside its start..end window. Its image name is the
		// last path segment of imgUrl up to the first comma, without .jpg; for example
		// ".../sun.jpg,..." gives "sun". Every ad file whose path contains that name is deleted,
		// mask included.
		for (int i = 0; i < list.size(); i++) {
			if (Long.parseLong(((BgModel) list.get(i)).getEndTime().toString()) < now
					|| Long.parseLong(((BgModel) list.get(i)).getStartTime().toString()) > now) {
				String url = ((BgModel) list.get(i)).getImgUrl()
						.substring(0, ((BgModel) list.get(i)).getImgUrl().indexOf(","));
				String fileName = url.substring(url.lastIndexOf("/") + 1).replace(".jpg", "");
				// files is null when the ad folder does not exist, and the loop then deletes
				// nothing.
				for (int j = 0; files != null && j < files.length; j++) {
					if (files[j].getPath().contains(fileName)) {
						files[j].delete();
					}
				}
				// Removing shifts the next record into slot i, so i is stepped back to avoid
				// skipping it.
				list.remove(i);
				i--;
			}
		}
		// Listed again so the check sees the folder after the deletions.
		File[] remainingFiles = adDir.listFiles();
		if (remainingFiles != null && remainingFiles.length > 0 && list.size() > 0) {
			PrefsUtil.putBoolean(activity.context, "check_state", true);
			Mtq_Application.useDefaultBg = false;
			int size = list.size();
			// Slots 0..8 take the records at i % size for i = 1..9; with 3 records that is
			// 1,2,0,1,2,0,1,2,0. Here imgUrl is cut at its last comma.
			for (int i = 1; i < 10; i++) {
				String url = ((BgModel) list.get(i % size)).getImgUrl()
						.substring(0, ((BgModel) list.get(i % size)).getImgUrl().lastIndexOf(","));
				String name = url.substring(url.lastIndexOf("/") + 1).replace(".jpg", "");
				Mtq_Application.bgImagePaths[i - 1] = Mtq_Application.bgDir + "广告/" + name;
				Mtq_Application.bgMaskPaths[i - 1] = Mtq_Application.bgDir + "广告/" + name + "_mask";
			}
			// The first record's mask becomes the shared mask bitmap, scaled to the screen size.
			String url = ((BgModel) list.get(0)).getImgUrl()
					.substring(0, ((BgModel) list.get(0)).getImgUrl().lastIndexOf(","));
			String name = url.substring(url.lastIndexOf("/") + 1).replace(".jpg", "");
			Mtq_Application.maskBitmap = AppUtils.decodeBitmap(Mtq_Application.bgDir + "广告/" + name + "_mask",
					Mtq_Application.screenWidth, Mtq_Application.screenHeight);
		} else {
			// With no usable ad background, the theme folder named by configValues[22] is tried
			// instead.
			PrefsUtil.putBoolean(activity.context, "check_state", false);
			if (activity.configValues[22] != null && !activity.configValues[22].equals("no")) {
				File[] bgFiles = new File(Mtq_Application.bgDir + activity.configValues[22]).listFiles();
				// The folder must hold exactly 18 entries, and paths 1..9 and 1_mask..9_mask are
				// then built inside it; any other count keeps the default background.
				if (bgFiles != null && bgFiles.length == 18) {
					Mtq_Application.useDefaultBg = false;
					for (int i = 1; i < 10; i++) {
						Mtq_Application.themeImagePaths[i - 1] = Mtq_Application.bgDir + activity.configValues[22] + "/" + i;
						Mtq_Application.themeMaskPaths[i - 1] = Mtq_Application.bgDir + activity.configValues[22] + "/" + i
								+ "_mask";
					}
					Mtq_Application.maskBitmap = AppUtils.decodeBitmap(
							Mtq_Application.bgDir + activity.configValues[22] + "/1_mask",
							Mtq_Application.screenWidth, Mtq_Application.screenHeight);
				} else {
					Mtq_Application.useDefaultBg = true;
				}
			} else {
				Mtq_Application.useDefaultBg = true;
			}
		}
	}

	public final void setMessage(String message) {
		messageView.setText(message);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_for_verify_activity);
		context = this;
		// Stays in the app-wide pendingList until onDestroy removes it.
		Mtq_Application.pendingList.add(this);
		rootView = (LinearLayout) findViewById(R.id.rootView);
		// The background is the shared mask bitmap that refreshBackground decodes.
		rootView.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		((TextView) findViewById(R.id.tv_title_text)).setText(titleText);
		findViewById(R.id.title_back_finish).setOnClickListener(clickListener);
		ImageView imageView = (ImageView) findViewById(R.id.image_btn);
		imageView.setOnClickListener(clickListener);
		imageView.setVisibility(View.INVISIBLE);
		// 沉侵通知栏
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = AppUtils.getStatusBarHeight(context);
		// From KitKat on, the status bar is translucent and the statusLayout placeholder takes the
		// status bar height, so the title sits below it.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.statusLayout);
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					statusBarHeight);
			layout.setLayoutParams(mParams);
		}
		getCodeView = (TextView) findViewById(R.id.tv_getyzm);
		getCodeView.setOnClickListener(clickListener);
		findViewById(R.id.btn_login).setOnClickListener(clickListener);
		findViewById(R.id.tv_user_login).setOnClickListener(clickListener);
		findViewById(R.id.image_login_qq).setOnClickListener(clickListener);
		findViewById(R.id.image_login_xlwb).setOnClickListener(clickListener);
		registerView = (TextView) findViewById(R.id.tv_register);
		registerView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		registerView.setOnClickListener(clickListener);

		messageView = (TextView) findViewById(R.id.tv_message);
		accountEdit = (EditText) findViewById(R.id.edit_accounts);
		verifyEdit = (EditText) findViewById(R.id.edit_verify);

		// Both fields share the ClearOnEmptyWatcher behaviour, each with its own instance holding
		// this activity.
		accountEdit.addTextChangedListener(new ClearOnEmptyWatcher(this));
		verifyEdit.addTextChangedListener(new ClearOnEmptyWatcher(this));

		// 监听验证码
		smsObserver = new SmsObserver(new Handler(), context);
		// Watches the SMS content provider and its descendants so VerifyCodeTextCallback can react
		// to an incoming code; onDestroy unregisters it.
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
		smsObserver.setListener(new VerifyCodeTextCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (apiRequest != null) {
			// Cancels requests tagged USER_LOGIN and drops the requester.
			apiRequest.cancelRequests("USER_LOGIN");
			apiRequest = null;
		}
		getContentResolver().unregisterContentObserver(smsObserver);
		Mtq_Application.pendingList.remove(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// The page name matches the one given to onPageStart in onResume, so the two calls pair
		// up.
		MobclickAgent.onPageEnd("User_Login_For_Verify_Activity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("User_Login_For_Verify_Activity");
	}

	/***
	 * 点击事件监听
	 */
	View.OnClickListener clickListener = new LoginVerifyClickListener(this);

	/**
	 * 第三方登录
	 */
	PlatformActionListener platformListener = new ThirdPartyLoginListener(this);

	/** 处理信息的 */
	Handler handler = new LoginVerifyHandler(this);
}
