/*
 * Value-added-service screen showing the user's avatar, nickname, VIP text and VIP end time, with
 * a history button and an OK button. Views and listeners are bound once in onCreate. onResume
 * re-reads the shared head bitmap, background mask and login state each time, so changes made on
 * other screens appear on return. Logged-out users see a login prompt and a clickable avatar;
 * logged-in users see their details and the history button.
 */
package com.welnorex.weather.mtq.usercenter;

import android.content.Context;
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
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 增值服务
 */
public class User_zzfw_Activity extends SwipeBackActivity {

	private final String		serviceTitle	= "增值服务";
	private final String		historyTitle	= "历史交易";
	private final int			index			= 0;

	Context						context;

	LinearLayout				mainLayout;
	ImageView					headImage;									// 用户头像
	private TextView			nicknameView;								// 用户呢称
	private TextView			vipTextView;								// VIP状态
	private TextView			vipEndView;									// VIP结束时间
	private TextView			historyButton;
	private Handler				handler			= new ZzfwHandler(this);	// 消息处理者

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zzfw_activity);

		Mtq_Application.pendingList.add(this);

		context = this;

		// 设置标题
		TextView tv = (TextView) findViewById(R.id.tv_title_text);
		tv.setText(serviceTitle);
		// 返回
		findViewById(R.id.title_back_finish).setOnClickListener(clickListener);

		// 上一页
		ImageView imageButton = (ImageView) findViewById(R.id.image_btn);
		imageButton.setOnClickListener(clickListener);
		// 其他信息
		historyButton = (TextView) findViewById(R.id.tv_btn);
		historyButton.setText(historyTitle);
		historyButton.setOnClickListener(clickListener);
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

		mainLayout = (LinearLayout) findViewById(R.id.main);
		// 初始化
		nicknameView = (TextView) findViewById(R.id.tv_nickname);
		vipTextView = (TextView) findViewById(R.id.tv_viptext);
		vipEndView = (TextView) findViewById(R.id.tv_vipend_time);
		headImage = (ImageView) findViewById(R.id.head_imageView);
		// Sizes the avatar with AppUtils.createLayoutParams(140) instead of the layout's own size.
		headImage.setLayoutParams(AppUtils.createLayoutParams(140));

		// 确定
		findViewById(R.id.btn_ok).setOnClickListener(clickListener);
	}

	/**
	 * Initialized when the activity is constructed, before onCreate attaches it, even though it
	 * appears after onCreate in the source.
	 */
	View.OnClickListener	clickListener	= new ZzfwClickListener(this);

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Mtq_Application.pendingList.remove(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("User_zzfw_Activity");
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("User_zzfw_Activity");

		// 延时1秒发送消息
		handler.sendEmptyMessageDelayed(600, 1000);
		// 显示自定义头像
		headImage.setImageBitmap(Mtq_Application.headBitmap);
		// 设置主背景:
		mainLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		// 用户登录
		if (Mtq_Application.userInfo.getLoginState() != null && Mtq_Application.userInfo.getLoginState().equals("1")) {
			// A login state of "1" counts as logged in here. A null or any other value takes the
			// logged-out branch.
			findViewById(R.id.tv_login).setVisibility(View.GONE);
			findViewById(R.id.tv_viptitle).setVisibility(View.INVISIBLE);
			vipTextView.setVisibility(View.INVISIBLE);
			nicknameView.setText("" + Mtq_Application.userInfo.getNickname());
			// An empty VIP text shows "[无]". getVipText and getVipEndTime must not be null at this
			// point.
			vipTextView.setText("[" + (Mtq_Application.userInfo.getVipText().equals("") ? "无" : Mtq_Application.userInfo.getVipText()) + "]");
			// An end time equal to "22221212000000" shows 无 instead of a formatted yyyy-MM-dd
			// date.
			vipEndView.setText("服务到期时间："
					+ (Mtq_Application.userInfo.getVipEndTime().equals("22221212000000") ? "无" : AppUtils.formatDate(Mtq_Application.userInfo.getVipEndTime(), "yyyy-MM-dd")));

			// Turns off avatar clicks while logged in. The logged-out branch turns them on again
			// and attaches clickListener.
			headImage.setClickable(false);
		}
		else {
			nicknameView.setText("");
			vipEndView.setText("");
			findViewById(R.id.tv_login).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_viptitle).setVisibility(View.GONE);
			vipTextView.setVisibility(View.GONE);
			headImage.setClickable(true);
			headImage.setOnClickListener(clickListener);
		}
		// 历史交易
		if (Mtq_Application.userInfo.getLoginState() != null && Mtq_Application.userInfo.getLoginState().equals("1")) {
			// The history button uses the same login test, so it is visible exactly when the
			// details above are shown.
			historyButton.setVisibility(View.VISIBLE);
		}
		else {
			historyButton.setVisibility(View.INVISIBLE);
		}
	}
}
