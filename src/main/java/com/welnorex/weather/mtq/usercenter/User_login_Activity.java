/*
 * Login screen that either checks a typed email or mobile account and password, or takes a
 * third-party platform's credentials, and posts them to a login endpoint through an ImageRequester
 * created on first use. Clicks, platform callbacks, text changes and request replies go to helper
 * classes that each receive this activity. loggingIn is set just before a password login is sent
 * and is cleared by resetLoggingIn. A static routine also prunes out-of-date ad backgrounds and
 * picks background and mask paths in the shared application state.
 */
package com.welnorex.weather.mtq.usercenter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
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
 * 用户登录界面
 */
public class User_login_Activity extends SwipeBackActivity {

	private final String					title			= "用户登录";
	private final int						flags			= 0;

	private com.welnorex.weather.net.ImageRequester	requester;

	Context									context;
	private LinearLayout					rootView;

	private TextView						verifyLoginView;
	private TextView						forgetPasswordView;
	private TextView						registerView;

	// 快捷登录
	Platform								weiboPlatform, qqPlatform;
	// 登录过程中不允许重复调用出错
	boolean									loggingIn		= false;

	EditText								accountInput;	// 用户输入的账号
	EditText								passwordInput;	// 用户登录密码
	TextView								messageView;	// 提示
	String									account;		// 用户账号
	String									password;		// 用户登录密码
	/**
	 * Set by checkInputAndLogin to "2" for a mobile number or "1" for an email, and sent as type.
	 */
	String									loginType;		// 登录类型
	int										loginMode;		// 登录方式
	/**
	 * refreshBackground reads entry 22 as a theme directory name under bgDir. A null entry or "no"
	 * means there is no theme, and the array must have at least 23 entries when that branch runs.
	 */
	String[]								cacheDirs;

	/**
	 * Field initializers run when the activity is constructed, so this listener and the ones below
	 * exist before onCreate attaches them.
	 */
	View.OnClickListener					clickListener	= new UserLoginClickListener(this);
	public final void showMessage(String message)
	{
		messageView.setText(message);
	}
	/**
	 * Mode 0 sends the typed account, password and loginType to the password endpoint. Any other
	 * mode needs a non-null platform and sends its token, icon and name to the general endpoint,
	 * with the mode number as loginType.
	 */
	final void login(int mode, Platform platform)
	{
		// 请求登录接口
		Mtq_Application.syncPoint();
		
		if (requester == null) {
			requester = new ImageRequester(context);
		}
		String url;
		Map<String, String> params = new HashMap<String, String>();
		params.put("user", account);
		if (mode == 0) {
			url = ApiEndpoints.loginByPassword();
			params.put("password", password);
			params.put("type", loginType);
		}
		else {
			url = ApiEndpoints.login();
			// Replaces the typed account put above, because a HashMap keeps only the last value
			// for each key.
			params.put("user", platform.getDb().getToken());
			params.put("loginType", mode + "");
			params.put("head", platform.getDb().getUserIcon());
			params.put("name", platform.getDb().getUserName());
		}		
		
		// 通用参数
		params.put("token", Mtq_Application.deviceId);
		params.put("appType", "android");
		params.put("vesion", Mtq_Application.platformVersion);
		requester.postRequest(url, params);
		// The USER_LOGIN tag lets onDestroy cancel this request. The same requester is reused for
		// later attempts.
		requester.setRequestTag("USER_LOGIN");
		requester.setListener(new LoginRequestListener(this));			
	}

	// 校验输入的账号和密码，通过后请求登录
	static void checkInputAndLogin(User_login_Activity activity)
	{
		Mtq_Application.syncPoint();
		activity.account = activity.accountInput.getText().toString().replace(" ", "");
		activity.account = activity.account.toLowerCase();
		activity.password = activity.passwordInput.getText().toString();
		// toString never returns null, so only the empty check can fail. An empty account shows
		// the prompt in the final else.
		if (activity.account != null && !"".equals(activity.account)) {
			// The mobile check runs first. Input that is neither mobile nor email returns early
			// with a message and leaves loginType as it was.
			if (AppUtils.isMobileNumber(activity.account)) {
				activity.loginType = "2";
			}
			else {
				if (!AppUtils.isEmailAddress(activity.account)) {
					activity.messageView.setText("请输入有效的邮箱地址/手机号码");
					return;
				}
				activity.loginType = "1";
			}
			if (activity.password != null && !"".equals(activity.password)) {
				// The bounds are inclusive, so 5 characters fail and 16 pass. After that, the
				// password must also pass AppUtils.isAlphanumeric.
				if (activity.password.length() <= 16 && activity.password.length() >= 6) {
					if (!AppUtils.isAlphanumeric(activity.password)) {
						activity.messageView.setText("密码只支持数字和字母");
					}
					else if (AppUtils.isNetworkAvailable(activity)) {
						// loggingIn and the loading dialog are set only on this path, where a
						// request is actually sent. Every failed check only writes to messageView.
						activity.loggingIn = true;
						Mtq_Application.showLoading(activity.context, (DialogInterface.OnKeyListener) null, "加载中...");
						activity.login(0, null);
					}
					else {
						activity.messageView.setText("设备无网络连接，请检查网络设置");
					}
				}
				else {
					activity.messageView.setText("密码长度为6-16位字符");
				}
			}
			else {
				activity.messageView.setText("请输入密码");
			}
		}
		else {
			activity.messageView.setText("请输入邮箱地址/手机号码");
		}
	}

	/**
	 * Clears the flag and always returns false.
	 */
	static boolean resetLoggingIn(User_login_Activity activity)
	{
		activity.loggingIn = false;
		return false;
	}

	// 根据广告背景的有效期选择背景图，没有可用的广告背景时使用默认背景
	static void refreshBackground(User_login_Activity activity)
	{
		int index = 1;
		// The current time as a yyyyMMddHHmmss number, which compares numerically with start and
		// end times stored in the same 14-digit form.
		long now = Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		List backgrounds = DataSupport.findAll(BgModel.class);
		File adDir = new File(Mtq_Application.bgDir + "广告");
		File[] adFiles = adDir.listFiles();
		// 删除已过期或未生效的广告背景
		for (int i = 0; i < backgrounds.size(); i++) {
			if (Long.parseLong(((BgModel) backgrounds.get(i)).getEndTime().toString()) < now
					|| Long.parseLong(((BgModel) backgrounds.get(i)).getStartTime().toString()) > now) {
				// imgUrl must contain a comma. The name drops ".jpg" here, e.g.
				// ".../b.jpg,x" gives "b", and every file whose path contains it is deleted.
				String imgUrl = ((BgModel) backgrounds.get(i)).getImgUrl()
						.substring(0, ((BgModel) backgrounds.get(i)).getImgUrl().indexOf(","));
				String fileName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1).replace(".jpg", "");
				if (adFiles != null) {
					for (int j = 0; j < adFiles.length; j++) {
						if (adFiles[j].getPath().contains(fileName)) {
							adFiles[j].delete();
						}
					}
				}
				backgrounds.remove(i);
				i--;
			}
		}
		// Lists the directory again, because the deletions above may have emptied it.
		File[] remainingFiles = adDir.listFiles();
		if (remainingFiles != null && remainingFiles.length > 0 && backgrounds.size() > 0) {
			PrefsUtil.putBoolean(activity.context, "check_state", true);
			Mtq_Application.useDefaultBg = false;
			int size = backgrounds.size();
			// Fills the nine slots 0 to 8 by cycling through the remaining backgrounds, starting
			// at the second. With 3 backgrounds the slots get entries 1,2,0,1,2,0,1,2,0, and with
			// one background every slot uses entry 0.
			for (; index < 10; index++) {
				String imgUrl = ((BgModel) backgrounds.get(index % size)).getImgUrl()
						.substring(0, ((BgModel) backgrounds.get(index % size)).getImgUrl().lastIndexOf(","));
				String fileName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1).replace(".jpg", "");
				Mtq_Application.bgImagePaths[index - 1] = Mtq_Application.bgDir + "广告/" + fileName;
				Mtq_Application.bgMaskPaths[index - 1] = Mtq_Application.bgDir + "广告/" + fileName + "_mask";
			}
			// The mask loaded now comes from entry 0, which is the entry in slots 2, 5 and 8 in
			// the three-entry example.
			String imgUrl = ((BgModel) backgrounds.get(0)).getImgUrl()
					.substring(0, ((BgModel) backgrounds.get(0)).getImgUrl().lastIndexOf(","));
			String fileName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1).replace(".jpg", "");
			Mtq_Application.maskBitmap = AppUtils.loadBitmap(Mtq_Application.bgDir + "广告/" + fileName + "_mask",
					Mtq_Application.screenWidth, Mtq_Application.screenHeight);
		}
		else {
			// With no usable ad, the theme directory named by cacheDirs[22] is used if it
			// qualifies, otherwise the default background.
			PrefsUtil.putBoolean(activity.context, "check_state", false);
			if (activity.cacheDirs[22] != null && !activity.cacheDirs[22].equals("no")) {
				File[] bgFiles = new File(Mtq_Application.bgDir + activity.cacheDirs[22]).listFiles();
				// 18 files matches the nine image paths and nine mask paths built below (1..9 and
				// 1_mask..9_mask). Any other count falls back to the default background.
				if (bgFiles != null && bgFiles.length == 18) {
					Mtq_Application.useDefaultBg = false;
					for (int i = 1; i < 10; i++) {
						Mtq_Application.themeImagePaths[i - 1] = Mtq_Application.bgDir + activity.cacheDirs[22] + "/" + i;
						Mtq_Application.themeMaskPaths[i - 1] = Mtq_Application.bgDir + activity.cacheDirs[22] + "/" + i + "_mask";
					}
					Mtq_Application.maskBitmap = AppUtils.loadBitmap(Mtq_Application.bgDir + activity.cacheDirs[22] + "/1_mask",
							Mtq_Application.screenWidth, Mtq_Application.screenHeight);
				}
				else {
					Mtq_Application.useDefaultBg = true;
				}
			}
			else {
				Mtq_Application.useDefaultBg = true;
			}
		}
	}

	// 快捷登录
	PlatformActionListener	platformListener	= new LoginPlatformListener(this);

	Handler					handler				= new LoginHandler(this);

	/**
	 * 登录
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_activity);

		context = this;
		// pendingList holds this activity until onDestroy removes it.
		Mtq_Application.pendingList.add(this);

		// 设置主背景:
		rootView = (LinearLayout) findViewById(R.id.rootView);
		// Uses whatever maskBitmap is currently set in the application state; refreshBackground is
		// one place that sets it.
		rootView.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		// 设置标题
		TextView tv = (TextView) findViewById(R.id.tv_title_text);
		tv.setText(title);
		// 返回
		findViewById(R.id.title_back_finish).setOnClickListener(clickListener);
		// 上一页
		ImageView imageButton = (ImageView) findViewById(R.id.image_btn);
		imageButton.setOnClickListener(clickListener);
		imageButton.setVisibility(View.INVISIBLE);

		Rect localRect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
		int statusBarHeight = 0;
		statusBarHeight = AppUtils.getStatusBarHeight(this);
		
		// 设置顶部着色栏
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout statusLayout = (RelativeLayout) findViewById(R.id.statusLayout);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
			statusLayout.setLayoutParams(layoutParams);
		}	
		
		// 点击登录按钮
		findViewById(R.id.btn_login).setOnClickListener(clickListener);

		// 点击忘记密码
		forgetPasswordView = (TextView) findViewById(R.id.tv_forget_password);
		forgetPasswordView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		forgetPasswordView.setOnClickListener(clickListener);
		// 点击验证登录
		verifyLoginView = (TextView) findViewById(R.id.tv_verify_login);
		verifyLoginView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		verifyLoginView.setOnClickListener(clickListener);
		// 第三方登录
		findViewById(R.id.image_login_qq).setOnClickListener(clickListener);
		findViewById(R.id.image_login_xlwb).setOnClickListener(clickListener);
		// 点击注册
		registerView = (TextView) findViewById(R.id.tv_register);
		registerView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		registerView.setOnClickListener(clickListener);
		// 提示：登录信息显示
		messageView = (TextView) findViewById(R.id.tv_message);

		// 输入框
		accountInput = (EditText) findViewById(R.id.edit_accounts); // 账号
		passwordInput = (EditText) findViewById(R.id.edit_password); // 密码
		// Each input gets its own watcher instance, and both watchers receive this activity.
		accountInput.addTextChangedListener(new EmptyInputWatcher(this));
		passwordInput.addTextChangedListener(new EmptyInputWatcher(this));
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancels any pending login by its tag and drops the requester, so a later onCreate builds
		// a new one.
		if (requester != null) {
			requester.cancelRequests("USER_LOGIN");
			requester = null;
		}
		Mtq_Application.pendingList.remove(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// The page end here pairs with the page start in onResume for the analytics session.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("User_login_Activity");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("User_login_Activity");
	}
}
