/*
 * Handles a swipe-delete on one history row by recording it as a single-item delete.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.HistoryListListener;

final class SwipeDeleteCallback implements HistoryListListener
{
	final TQZL_History_List_Activity activity;

	SwipeDeleteCallback(TQZL_History_List_Activity activity)
	{
		this.activity = activity;
	}

	public final void onItemClick(int position)
	{
		Mtq_Application.syncPoint();
		this.activity.deleteAll = false;
		this.activity.selectedIndex = position;
		Message message = new Message();
		message.what = 12293;
		// With deleteAll cleared, the later delete response reports 12294 rather than 12296. The
		// 12293 message is queued to arrive 100 ms from now.
		this.activity.handler.sendMessageDelayed(message, 100L);
	}
}
