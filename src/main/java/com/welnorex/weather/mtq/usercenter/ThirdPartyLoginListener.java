/*
 * Receives ShareSDK results for QQ and Weibo sign-in on the verification screen. Only success
 * acts, while cancel and error leave the screen unchanged.
 */
package com.welnorex.weather.mtq.usercenter;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.welnorex.weather.Mtq_Application;

import java.util.HashMap;

final class ThirdPartyLoginListener implements PlatformActionListener {
	final User_Login_For_Verify_Activity activity;
	
	ThirdPartyLoginListener(User_Login_For_Verify_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// The platform argument is not used. loginType 1 selects otherPlatform (QQ), and any other
		// value selects platform (Weibo), as set by LoginVerifyClickListener.
		if (activity.loginType == 1) {
			activity.login(activity.loginType, activity.otherPlatform);
		}
		else {
			activity.login(activity.loginType, activity.platform);
		}
		// Runs after login is called, on every completed authorization.
		Mtq_Application.syncPoint();
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		
	}
	
}
