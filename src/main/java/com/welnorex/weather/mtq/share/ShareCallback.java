package com.welnorex.weather.mtq.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.welnorex.weather.Mtq_Application;

import java.util.HashMap;

/**
 * 分享结果回调：把结果以提示文字发给 Mtq_Application
 */
public final class ShareCallback implements PlatformActionListener {

	@Override
	public final void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		Mtq_Application.sendStatusMessage("分享成功");
	}

	@Override
	public final void onError(Platform platform, int action, Throwable t) {
		Mtq_Application.sendStatusMessage("分享失败");
	}

	@Override
	public final void onCancel(Platform platform, int action) {
		Mtq_Application.sendStatusMessage("分享取消");
	}
}
