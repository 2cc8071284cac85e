/*
 * Applies every change to the history screen that the callbacks and listeners post. Load replies
 * choose a layout: failure or no records shows the tip layout with a message and hides the list
 * and clear button, while data shows the list. Delete replies shrink dataList in place and notify
 * the adapter instead of reloading.
 */
package com.welnorex.weather.mtq.wdfw.qqfw;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welnorex.tools.MyToast;

final class HistoryHandler extends Handler {
    final QQFW_History_List_Activity activity;

    HistoryHandler(QQFW_History_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 12288:
            // 12288 starts a fresh history load.
            activity.loadHistory();

            break;

        case 12289:
            // 12289 only ends a pull-to-refresh and saves its time under the history key.
            activity.refreshView.finishRefresh();

            activity.refreshView.saveRefreshTime("QQFWHISTORYLASTREFRESHTIME");

            break;

        case 12291:
            // The refresh gesture is ended only when one is running, but the refresh time is saved
            // in either case.
            if (activity.refreshing) {
                activity.refreshView.finishRefresh();
                QQFW_History_List_Activity.stopRefreshing(activity);
            }

            activity.refreshView.saveRefreshTime("QQFWHISTORYLASTREFRESHTIME");

            activity.refreshView.setVisibility(View.GONE);
            activity.clearButton.setVisibility(View.GONE);

            activity.contentLayout.setVisibility(View.VISIBLE);
            activity.tipsView.setText("加载失败");
            break;

        case 12292:
            if (activity.refreshing) {
                activity.refreshView.finishRefresh();
                QQFW_History_List_Activity.stopRefreshing(activity);
            }

            activity.refreshView.saveRefreshTime("QQFWHISTORYLASTREFRESHTIME");

            activity.contentLayout.setVisibility(View.GONE);
            activity.refreshView.setVisibility(View.VISIBLE);
            activity.clearButton.setVisibility(View.VISIBLE);

            // showHistoryList runs after the list view has been made visible.
            QQFW_History_List_Activity.showHistoryList(activity);
            break;

        case 12290:
            if (activity.refreshing) {
                activity.refreshView.finishRefresh();
                QQFW_History_List_Activity.stopRefreshing(activity);
            }

            activity.refreshView.saveRefreshTime("QQFWHISTORYLASTREFRESHTIME");

            activity.refreshView.setVisibility(View.GONE);
            activity.clearButton.setVisibility(View.GONE);
            activity.contentLayout.setVisibility(View.VISIBLE);
            activity.tipsView.setText("暂无记录");
            break;

        case 12293:
            QQFW_History_List_Activity.deleteHistory(activity);
            break;

        case 12296:
            if (activity.adapter != null) {
                // 12296 follows a successful clear-all. The adapter check skips the update when
                // the list was never shown.
                activity.dataList.clear();

                activity.adapter.notifyDataSetChanged();
            }

            break;

        case 12294:
            if (activity.adapter != null) {
                // 12294 follows a successful single delete. selectedIndex was set by
                // HistoryDeleteCallback, so tapping row 2 removes dataList element 2.
                activity.dataList.remove(activity.selectedIndex);

                activity.adapter.notifyDataSetChanged();
            }

            break;

        case 12295:
            // 12295 reports a failed delete with a toast and leaves the list unchanged.
            new MyToast(activity.context, "删除不成功", 2);
            break;
        }
    }
}
