/*
 * Routes taps on the login screen: back, password login, links to password recovery, verify-code
 * login and registration, and QQ and Weibo login through ShareSDK. Link taps only pick an Intent
 * inside the switch. One shared block after the switch starts the target screen, so each link gets
 * the same slide animation.
 */
package com.welnorex.weather.mtq.usercenter;

import android.content.Intent;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.welnorex.weather.mtq.R;

final class UserLoginClickListener implements View.OnClickListener {

	final User_login_Activity activity;
	
	UserLoginClickListener(User_login_Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case R.id.title_back_finish:
				activity.finish();
				activity.overridePendingTransition(0, R.anim.base_slide_right_out);
				break;
			case R.id.btn_login:
				// loggingIn stops a second login from starting while one is under way.
				if (!activity.loggingIn) {
					// 用户登录按钮
					User_login_Activity.checkInputAndLogin(activity);
				}
				break;
			case R.id.tv_forget_password:
				intent = new Intent(activity.context, Forgot_Password_Activity.class);
				break;
			case R.id.tv_verify_login:
				intent = new Intent(activity.context, User_Login_For_Verify_Activity.class);
				break;
			case R.id.tv_register:
				intent = new Intent(activity.context, User_Register_For_Verify_Activity.class);
				break;
			case R.id.image_login_qq:
				activity.loginMode = 1;
				activity.qqPlatform = ShareSDK.getPlatform(activity.context, QQ.NAME);
				// Dropping the stored account and authorize cookies first makes each tap run a
				// fresh authorization. loginMode records which platform was started, since both
				// platforms share platformListener.
				activity.qqPlatform.removeAccount();
				ShareSDK.removeCookieOnAuthorize(true);
				activity.qqPlatform.setPlatformActionListener(activity.platformListener);
				activity.qqPlatform.showUser(null);
				break;
			case R.id.image_login_xlwb:
				activity.loginMode = 2;
				activity.weiboPlatform = ShareSDK.getPlatform(activity.context, SinaWeibo.NAME);
				activity.weiboPlatform.removeAccount();
				ShareSDK.removeCookieOnAuthorize(true);
				activity.weiboPlatform.setPlatformActionListener(activity.platformListener);
				activity.weiboPlatform.authorize();
				break;
		}
		if (intent != null) {
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			// Only the verify-code login replaces this screen; the other targets open on top of
			// it.
			if (v.getId() == R.id.tv_verify_login) {
				activity.finish();
			}
		}
	}
	
}
