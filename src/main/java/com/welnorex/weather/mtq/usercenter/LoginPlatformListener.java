package com.welnorex.weather.mtq.usercenter;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.welnorex.weather.Mtq_Application;

import java.util.HashMap;

final class LoginPlatformListener implements PlatformActionListener {
	final User_login_Activity activity;
	
	LoginPlatformListener(User_login_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		if (activity.loginMode == 1) {
			activity.login(activity.loginMode, activity.qqPlatform);
		}
		else {
			activity.login(activity.loginMode, activity.weiboPlatform);
		}
		Mtq_Application.syncPoint();
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		
	}
	
}
