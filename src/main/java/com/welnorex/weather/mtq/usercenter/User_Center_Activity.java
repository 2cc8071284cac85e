/*
 * Shows the user center screen. onCreate binds the views and routes the avatar, menu rows, back
 * button and settings button through one click listener. It also badges the settings button when
 * the "update" preference is "true". onResume does the refreshing: it posts message 600 to the
 * handler after one second and reloads the avatar and background from Mtq_Application. It also
 * sets the activity badge from the "hd_action" preferences, clears the other menu badges, labels
 * the current wallpaper and shows either VIP details or a login prompt. Because this runs on every
 * resume, state changed on other screens appears when the user returns.
 */
package com.welnorex.weather.mtq.usercenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.view.MessageImageView;
import com.umeng.analytics.MobclickAgent;

@SuppressWarnings("deprecation")
public class User_Center_Activity extends SwipeBackActivity {
	LinearLayout rootLayout;
	Context context;
	private SharedPreferences preferences;
	private final String title = "用户中心";
	private final int settingIconRes = R.drawable.btn_setting;
	private LinearLayout vipLayout;
	private LinearLayout loginLayout;
	private TextView vipNoText;
	private TextView vipNameText;
	private TextView vipTimeText;
	private TextView bjszNameText;
	private TextView nicknameText;
	ImageView avatarView;
	// 底部菜单消息提醒
	private MessageImageView vipMessageImage;
	private MessageImageView bjszMessageImage;
	private MessageImageView znxxMessageImage;
	private MessageImageView huodongMessageImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center_activity);
		context = User_Center_Activity.this;
		// MODE_MULTI_PROCESS makes Android reload the file when it is fetched, so values written
		// by another process are picked up.
		preferences = getSharedPreferences("hd_action",
				MODE_MULTI_PROCESS);

		// Paired with the removal in onDestroy.
		Mtq_Application.pendingList.add(this);
		rootLayout = (LinearLayout) findViewById(R.id.rootView);
		avatarView = (ImageView) findViewById(R.id.imageView1);
		// The avatar's size comes from AppUtils.createLayoutParams with 170 and is set before the
		// click listener is attached.
		LayoutParams params = AppUtils
				.createLayoutParams(170);
		avatarView.setLayoutParams(params);
		avatarView.setOnClickListener(clickListener);
		findViewById(R.id.layout_bjsz).setOnClickListener(clickListener);
		findViewById(R.id.layout_vip).setOnClickListener(clickListener);
		findViewById(R.id.layout_znxx).setOnClickListener(clickListener);
		findViewById(R.id.layout_huodong).setOnClickListener(clickListener);
		vipMessageImage = (MessageImageView) findViewById(R.id.image_vip_message);
		bjszMessageImage = (MessageImageView) findViewById(R.id.image_bjsz_message);
		znxxMessageImage = (MessageImageView) findViewById(R.id.image_znxx_message);
		huodongMessageImage = (MessageImageView) findViewById(R.id.image_huodong_message);
		vipLayout = (LinearLayout) findViewById(R.id.tv_vip_layout);
		vipNameText = (TextView) findViewById(R.id.tv_vip_name);
		vipTimeText = (TextView) findViewById(R.id.tv_vip_time);
		vipNoText = (TextView) findViewById(R.id.tv_vip_no);
		bjszNameText = (TextView) findViewById(R.id.tv_bjsz_name);
		nicknameText = (TextView) findViewById(R.id.nicheng);
		loginLayout = (LinearLayout) findViewById(R.id.loginLayout);
		((TextView) findViewById(R.id.tv_title_text)).setText(title);
		findViewById(R.id.title_back_finish).setOnClickListener(clickListener);
		MessageImageView settingBtn = (MessageImageView) findViewById(R.id.image_setting);
		settingBtn.setOnClickListener(clickListener);
		// In the shared title bar the settings button is shown and the generic image_btn is GONE,
		// so only the settings button occupies the right side.
		settingBtn.setVisibility(View.VISIBLE);
		ImageView imageBtn = (ImageView) findViewById(R.id.image_btn);
		imageBtn.setVisibility(View.GONE);

		String updateFlag = Mtq_Application.versionPrefs.getString("update", "");
		settingBtn.setImageResource(settingIconRes);
		// Only the exact string "true" shows the red dot; a missing key gives "", so the dot stays
		// off.
		if (updateFlag.equals("true")) {
			// 显示小红点
			settingBtn.setBadge(true, true);
		} else {
			settingBtn.setBadge(false, true);
		}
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
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Mtq_Application.pendingList.remove(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("User_Center_Activity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("User_Center_Activity");
		// onResume fetches the "hd_action" preferences again on each resume rather than using the
		// field set in onCreate.
		SharedPreferences preferences = getSharedPreferences("hd_action",
				MODE_MULTI_PROCESS);
		// Posted on every resume, so returning to this screen several times within a second queues
		// several what=600 messages.
		handler.sendEmptyMessageDelayed(600, 1000);
		// Avatar and background are rebuilt from the shared Mtq_Application bitmaps on each
		// resume, so a change made on another screen shows once the user comes back.
		avatarView.setImageBitmap(Mtq_Application.headBitmap);
		// 设置背景
		rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		// Both branches call syncPoint; only the state of the activity badge differs.
		if (preferences.getBoolean("bHDVisible", false)) {
			Mtq_Application.syncPoint();
			huodongMessageImage.setBadge(true, false);
		} else {
			Mtq_Application.syncPoint();
			huodongMessageImage.setBadge(false, false);
		}
		// 隐藏菜单小红点
		vipMessageImage.setBadge(false, false);
		bjszMessageImage.setBadge(false, false);
		znxxMessageImage.setBadge(false, false);

		// 壁纸设置部分
		if (Mtq_Application.useDefaultBg || Mtq_Application.userInfo.getBackgroundSetting().equals("no")) {
			bjszNameText.setText("当前：默认");
		} else {
			String[] namestrings = Mtq_Application.userInfo.getBackgroundSetting().split(",");
			if (namestrings != null && namestrings.length == 2) {
				bjszNameText.setText("当前：" + namestrings[1]);
			}
		}

		// Only a login state of exactly "1" is treated as logged in; null or any other value shows
		// the login prompt.
		if (Mtq_Application.userInfo.getLoginState() != null
				&& Mtq_Application.userInfo.getLoginState().equals("1")) {
			nicknameText.setText(Mtq_Application.userInfo.getNickname());
			vipNoText.setVisibility(View.GONE);
			vipLayout.setVisibility(View.VISIBLE);
			vipNameText.setText("[" + Mtq_Application.userInfo.getVipName() + "]");
			// The expiry value "22221212000000" means no expiry date and produces empty text. Any
			// other value is formatted as yy/MM/dd and followed by " 到期". The same check is
			// repeated for the text actually shown below.
			String expireString = Mtq_Application.userInfo.getVipExpireTime().equals(
					"22221212000000") ? "" : AppUtils.formatDate(
					Mtq_Application.userInfo.getVipExpireTime(), "yy/MM/dd") + " 到期";
			Mtq_Application.syncPoint();
			vipTimeText
					.setText(Mtq_Application.userInfo.getVipExpireTime().equals(
							"22221212000000") ? "" : AppUtils.formatDate(
							Mtq_Application.userInfo.getVipExpireTime(), "yy/MM/dd") + " 到期");
			bjszNameText = (TextView) findViewById(R.id.tv_bjsz_name);
			// The login row's listener is replaced on every resume to match the current login
			// state.
			loginLayout.setOnClickListener(new UserInformationClickListener(
					this));
		} else {
			nicknameText.setText("立即登录");
			vipLayout.setVisibility(View.GONE);
			vipNoText.setVisibility(View.VISIBLE);
			loginLayout.setOnClickListener(new LoginClickListener(this));
		}

	}

	// 监听按钮是否被点击
	View.OnClickListener clickListener = new UserCenterClickListener(this);

	/**
	 * Created at construction, so it exists before onResume first posts to it.
	 */
	private Handler handler = new UserCenterHandler(this);

}
