/*
 * Receives ShareSDK results when binding QQ or Weibo from the user information screen. Success
 * sends the bind request with code 602, which UserInfoHandler applies to the account named by
 * activity.platformType. Cancel and error clear that platform's stored account and cookies, so the
 * next attempt starts fresh.
 */
package com.welnorex.weather.mtq.usercenter;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.welnorex.weather.ApiEndpoints;

import java.util.HashMap;

final class UserInfoPlatformListener implements PlatformActionListener {
        
		final User_Information_Activity activity;

		UserInfoPlatformListener(User_Information_Activity activity) {
			this.activity = activity;
		}
		
		// 取消
	    @Override
	    public final void onCancel(Platform platform, int action) {
	    	// Only Weibo (3) and QQ (4) have platform objects; for phone and email types this does
	    	// nothing.
	    	if (activity.platformType == 3) {
	    		activity.weiboPlatform.removeAccount();
	    		ShareSDK.removeCookieOnAuthorize(true);
	    	}
	    	if (activity.platformType == 4) {
	    		activity.qqPlatform.removeAccount();
	    		ShareSDK.removeCookieOnAuthorize(true);
	    	}
	    }

	    @Override
	    public final void onComplete(Platform platform, int action, HashMap<String, Object> res) {
			// The platform argument is not used; the request is built from the activity's state.
			User_Information_Activity.sendRequest(activity, ApiEndpoints.autoBind(), 
					User_Information_Activity.buildBindParams(activity, 2), activity.requestTags[1], 602);
	    }

	    @Override
	    public final void onError(Platform platform, int action, Throwable t) {
	    	// Same cleanup as onCancel, so a failed authorization leaves no stored session behind.
	    	if (activity.platformType == 3) {
	    		activity.weiboPlatform.removeAccount();
	    		ShareSDK.removeCookieOnAuthorize(true);
	    	}
	    	if (activity.platformType == 4) {
	    		activity.qqPlatform.removeAccount();
	    		ShareSDK.removeCookieOnAuthorize(true);
	    	}
	    }
	}
