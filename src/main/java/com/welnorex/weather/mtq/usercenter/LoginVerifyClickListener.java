/*
 * Dispatches taps on the verification login screen: back, login, register, password login, QQ and
 * Weibo sign-in, and get-code. Screen switches only pick an Intent inside the switch, and the
 * shared block after it starts that Intent with a slide-in animation. Third-party sign-in stores
 * the login type and platform on the activity, where ThirdPartyLoginListener reads them on
 * success. Get-code validates the phone number, starts the countdown and sends the request tagged
 * VERIFY.
 */
package com.welnorex.weather.mtq.usercenter;

import android.content.Intent;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.mtq.R;

final class LoginVerifyClickListener implements View.OnClickListener {

	final User_Login_For_Verify_Activity activity;
	
	LoginVerifyClickListener(User_Login_For_Verify_Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Stays null for actions that do not open another screen, which skips the shared start
		// block.
		Intent intent = null;
		switch (v.getId()) {
			case R.id.title_back_finish:
				activity.finish();
				activity.overridePendingTransition(0, R.anim.base_slide_right_out);
				break;
			case R.id.btn_login:
				// The loading flag keeps repeated taps from sending a second login while one is in
				// progress.
				if (!activity.loading) {
					// 用户登录按钮
					User_Login_For_Verify_Activity.checkAndLogin(activity);
				}
				break;
			case R.id.tv_register:
				intent = new Intent(activity.context, User_Register_For_Verify_Activity.class);
				break;
			
			case R.id.image_login_qq:
				// loginType 1 pairs with otherPlatform and 2 with platform.
				// ThirdPartyLoginListener picks the field by this value, so the two must be set
				// together.
				activity.loginType = 1;
				activity.otherPlatform = ShareSDK.getPlatform(activity.context, QQ.NAME);
				// Clears any stored account and authorization cookies first, so each attempt
				// starts without an earlier session.
				activity.otherPlatform.removeAccount();
				ShareSDK.removeCookieOnAuthorize(true);
				activity.otherPlatform.setPlatformActionListener(activity.platformListener);
				// QQ goes through showUser while Weibo below calls authorize; both report to
				// platformListener.
				activity.otherPlatform.showUser(null);
				break;
			case R.id.image_login_xlwb:
				activity.loginType = 2;
				activity.platform = ShareSDK.getPlatform(activity.context, SinaWeibo.NAME);
				activity.platform.removeAccount();
				ShareSDK.removeCookieOnAuthorize(true);
				activity.platform.setPlatformActionListener(activity.platformListener);
				activity.platform.authorize();
				break;
				
			case R.id.tv_getyzm:
				// canResend is false while the countdown runs; LoginVerifyHandler sets it back to
				// true when the count reaches 0.
				if (activity.canResend) {
					// Spaces are stripped and letters lowercased before validation, for example
					// "138 0000 0000" becomes "13800000000".
					activity.phone = activity.accountEdit.getText().toString().replace(" ", "");
					activity.phone = activity.phone.toLowerCase();
					// An empty field shows a prompt to enter a phone number and sends nothing.
					if (activity.phone == null || "".equals(activity.phone)) {
						activity.messageView.setText("请输入手机号码");
					}
					else {
						if (AppUtils.isMobileNumber(activity.phone)) {
							// Cleared before the request, so a second tap during the countdown is
							// ignored.
							activity.canResend = false;
							activity.messageView.setText("");
							User_Login_For_Verify_Activity.startCountdown(activity);
							User_Login_For_Verify_Activity.sendRequest(activity, ApiEndpoints.verificationForLogin(),
									User_Login_For_Verify_Activity.buildCodeParams(activity), 
									"VERIFY");
						}
						else {
							// A number that fails the mobile check gets a prompt for a valid
							// number, and no countdown starts.
							activity.messageView.setText("请输入有效的手机号码");
						}
					}
				}
				break;
				
			case R.id.tv_user_login:
				intent = new Intent(activity.context, User_login_Activity.class);
				break;
		}
		// Shared exit for register and password login. Only the password-login switch also
		// finishes this screen, so going back from register returns here.
		if (intent != null) {
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain);
			if (v.getId() == R.id.tv_user_login) {
				activity.finish();
			}
		}
	}
	
}
