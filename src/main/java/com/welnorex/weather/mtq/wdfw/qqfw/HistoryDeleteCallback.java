/*
 * Starts the deletion of one history row. It resets clearAll, stores the row index, and posts
 * 12293 after 100 ms so that HistoryHandler calls deleteHistory.
 */
package com.welnorex.weather.mtq.wdfw.qqfw;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.HistoryItemListener;

final class HistoryDeleteCallback implements HistoryItemListener {
    final QQFW_History_List_Activity activity;

    HistoryDeleteCallback(QQFW_History_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position) {
        Mtq_Application.syncPoint();

        activity.clearAll = false;
        // If the delete succeeds, HistoryHandler later removes this index from dataList.
        activity.selectedIndex = position;

        Message handlerMsg = new Message();
        handlerMsg.what = 12293;

        activity.handler.sendMessageDelayed(handlerMsg, 100);
    }
}
