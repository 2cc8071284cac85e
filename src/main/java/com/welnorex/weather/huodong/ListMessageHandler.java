/*
 * Updates the list screen from DataResponseListener's messages. Code 200 shows the list with a new
 * adapter or, when the list is empty, the tip panel with the no-data text. Code 12291 shows the
 * tip panel with the failure text.
 */
package com.welnorex.weather.huodong;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ListMessageHandler extends Handler {
    final Huodong_ListActivity activity;
    ListMessageHandler(Huodong_ListActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The list and the tip panel are switched together, so one of them is visible after each
		// handled code.
		if (msg.what == 200) {
			if (activity.huodongs != null
					&& activity.huodongs.size() != 0) {
				activity.listView.setVisibility(View.VISIBLE);
				activity.contentLayout.setVisibility(View.GONE);
			    // A new adapter over the current huodongs list is built on each 200.
			    HuodongAdapter contentListAdapter = new HuodongAdapter(activity,
				        activity, activity.huodongs);
			    activity.listView.setAdapter(contentListAdapter);
			} else {
				activity.listView.setVisibility(View.GONE);
				activity.contentLayout.setVisibility(View.VISIBLE);
				activity.tipsText.setText("暂无数据");
			}
			} else if (msg.what == 12291) {
				
				activity.listView.setVisibility(View.GONE);
				activity.contentLayout.setVisibility(View.VISIBLE);
				activity.tipsText.setText("加载失败");
			}
		}
	}
