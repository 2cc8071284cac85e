/*
 * Drives the weather assistant history screen by message code. 12288 starts a history load, 12289
 * only stops the pull-to-refresh, and 12290 and 12291 show the empty panel with a no-records or
 * load-failed tip. 12292 shows the list, 12293 starts a delete, 12294 and 12296 remove the
 * selected row or all rows, and 12295 shows a delete-failed toast. Every refresh outcome saves its
 * time under one key.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.Mtq_Application;

final class HistoryListHandler extends Handler {
    final TQZL_History_List_Activity activity;

    HistoryListHandler(TQZL_History_List_Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 12288: {
                activity.loadHistory();
                break;
            }
            case 12289:
                activity.refreshView.finishRefresh();
                activity.refreshView.saveRefreshTime("TQZLHISTORYLASTREFRESHTIME");
                break;
            case 12290: {
                Mtq_Application.dismissLoading();
                // finishRefresh and resetLoading run only while a load is flagged as in progress,
                // so a result with no load pending leaves the refresh header alone.
                if (activity.loading) {
                    activity.refreshView.finishRefresh();
                    TQZL_History_List_Activity.resetLoading(activity);
                }
                activity.refreshView.saveRefreshTime("TQZLHISTORYLASTREFRESHTIME");
                // The empty and failed cases hide both the list and the clear button, leaving only
                // the tip panel visible.
                activity.refreshView.setVisibility(View.GONE);
                activity.clearButton.setVisibility(View.GONE);
                activity.contentLayout.setVisibility(View.VISIBLE);
                activity.tipsTextView.setText("暂无记录");
                break;
            }
            case 12291: {//刷新失败
                Mtq_Application.dismissLoading();
                if (activity.loading) {
                    activity.refreshView.finishRefresh();
                    TQZL_History_List_Activity.resetLoading(activity);
                }
                activity.refreshView.saveRefreshTime("TQZLHISTORYLASTREFRESHTIME");
                activity.refreshView.setVisibility(View.GONE);
                activity.clearButton.setVisibility(View.GONE);
                activity.contentLayout.setVisibility(View.VISIBLE);
                activity.tipsTextView.setText("加载失败");
                break;
            }
            case 12292: {
                if (activity.loading) {
                    activity.refreshView.finishRefresh();
                    TQZL_History_List_Activity.resetLoading(activity);
                }
                activity.refreshView.saveRefreshTime("TQZLHISTORYLASTREFRESHTIME");
                // The success case is the exact inverse: the panel is hidden and the list and
                // clear button are shown before the list is filled.
                activity.contentLayout.setVisibility(View.GONE);
                activity.refreshView.setVisibility(View.VISIBLE);
                activity.clearButton.setVisibility(View.VISIBLE);
                TQZL_History_List_Activity.showHistoryList(activity);
                break;
            }
            case 12293: {
                TQZL_History_List_Activity.deleteHistory(activity);
                break;
            }
            case 12294: {
                // Nothing happens until an adapter exists; after that, the row at selectedIndex is
                // removed from the backing list and the adapter redraws.
                if (activity.historyAdapter != null) {
                    activity.historyList.remove(activity.selectedIndex);
                    activity.historyAdapter.notifyDataSetChanged();
                }
                break;
            }
            case 12295: {
                MyToast toast = new MyToast(activity.context, "删除不成功", 2);
                break;
            }
            case 12296: {
                if (activity.historyAdapter != null) {
                    activity.historyList.clear();
                    activity.historyAdapter.notifyDataSetChanged();
                }
                break;
            }

        }
    }
}
