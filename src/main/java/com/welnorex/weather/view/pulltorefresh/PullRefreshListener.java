/*
 * The callback that PullToRefreshBase calls, passing itself, when a released drag starts a
 * refresh.
 */
package com.welnorex.weather.view.pulltorefresh;

/**
 * 下拉刷新回调：松手超过刷新高度时调用一次。
 */
public interface PullRefreshListener {
	void onRefresh(PullToRefreshBase refreshView);
}
