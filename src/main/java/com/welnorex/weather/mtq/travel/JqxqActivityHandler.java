/*
 * Moves the JQXQ_Activity detail screen between its loaded, empty and failed states on the
 * handler's thread, keyed by message codes 8192, 8193 and 8194, and on code 999 closes the shared
 * loading dialog and calls JQXQ_Activity.share. It writes the activity's view fields directly, so
 * those views must be bound before any message is sent.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welnorex.weather.Mtq_Application;

final class JqxqActivityHandler extends Handler {

	final JQXQ_Activity activity;

	JqxqActivityHandler(JQXQ_Activity jqxqActivity) {
		super();
		activity = jqxqActivity;
	}

	/**
	 * 界面转换
	 */
	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		case 8192:
			// 页面数据加载成功
			activity.contentLayout.setVisibility(View.GONE);
			activity.scrollView.setVisibility(View.VISIBLE);
			activity.shareButton.setVisibility(View.VISIBLE);
			// The bottom bar appears only when flag is 0; any other value hides it.
			if (activity.flag == 0) {
				activity.bottomLayout.setVisibility(View.VISIBLE);
			} else {
				activity.bottomLayout.setVisibility(View.GONE);
			}

			// Runs after the scroll view is made visible, so the detail views are filled while
			// they are showing.
			JQXQ_Activity.updateDetailViews(activity);
			break;
		case 8193:
			// 数据为空
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.shareButton.setVisibility(View.INVISIBLE);
			activity.scrollView.setVisibility(View.GONE);
			activity.bottomLayout.setVisibility(View.GONE);

			activity.tipsView.setText("暂无数据");
			
			break;
		case 8194:
			// 请求失败
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.shareButton.setVisibility(View.INVISIBLE);
			activity.scrollView.setVisibility(View.GONE);
			activity.bottomLayout.setVisibility(View.GONE);

			activity.tipsView.setText("加载失败");
			
			break;
		// Codes other than these four fall through the switch and change nothing.
		case 999:
			// 请求完成
			Mtq_Application.dismissLoading();
			
			JQXQ_Activity.share(activity);
			
			break;
		}
	}
}
