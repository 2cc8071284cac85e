package com.welnorex.weather.mtq.usercenter;

/**
 * 按住满5秒且未移动时通知 messageHandler 显示调试信息
 */
final class AboutUsTask implements Runnable {
	final About_Us_Activity activity;

	AboutUsTask(About_Us_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (!activity.isMovedTooFar()) {
			activity.messageHandler.sendEmptyMessage(0);
		}
		activity.pendingTask = null;
	}
}
