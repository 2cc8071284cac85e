/*
 * On message 1000, scrolls the owner's header from its current top margin back to minTopMargin
 * through the owner's scroller, unless it is already there. It then sets state to 1 and clears
 * refreshing.
 */
package com.welnorex.weather.view;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

/**
 * RefreshableView 刷新结束（消息 1000）：头部滚回隐藏位置。
 */
final class RefreshHandler extends Handler {
	final RefreshableView owner;

	RefreshHandler(RefreshableView p_owner) {
		owner = p_owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1000) {
			int topMargin = ((LinearLayout.LayoutParams) owner.header.getLayoutParams()).topMargin;
			if (topMargin != owner.minTopMargin) {
				owner.scroller.startScroll(0, topMargin, 0, owner.minTopMargin - topMargin);
				owner.invalidate();
			}
			owner.state = 1;
			owner.refreshing = false;
		}
	}
}
