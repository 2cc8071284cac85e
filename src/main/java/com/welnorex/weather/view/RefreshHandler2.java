/*
 * On message 1000, scrolls the owner's header view from its current top margin back to
 * hiddenTopMargin through the owner's scroller, unless it is already there. It then sets
 * refreshState to 1 and clears refreshing.
 */
package com.welnorex.weather.view;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

/**
 * qqfw_RefreshableView 刷新结束（消息 1000）：头部滚回隐藏位置。
 */
final class RefreshHandler2 extends Handler {
	final qqfw_RefreshableView owner;

	RefreshHandler2(qqfw_RefreshableView p_owner) {
		owner = p_owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1000) {
			int topMargin = ((LinearLayout.LayoutParams) owner.headerView.getLayoutParams()).topMargin;
			if (topMargin != owner.hiddenTopMargin) {
				owner.scroller.startScroll(0, topMargin, 0, owner.hiddenTopMargin - topMargin);
				owner.invalidate();
			}
			owner.refreshState = 1;
			owner.refreshing = false;
		}
	}
}
