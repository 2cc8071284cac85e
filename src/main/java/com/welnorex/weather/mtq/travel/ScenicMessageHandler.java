/*
 * Updates the scenic-spot search screen after a search reply. A what of 0 shows the no-data view
 * with the recommended list, 200 shows the results, and any other code is ignored. Both handled
 * codes hide the history list, its title, the divider line and the footer, then refresh
 * scenicAdapter.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welnorex.weather.Mtq_Application;

/**
 * 景区搜索结束后切换列表显示并刷新景区列表
 * */
final class ScenicMessageHandler extends Handler {
    final Lxj_FindScenic_Activity activity;

    ScenicMessageHandler(Lxj_FindScenic_Activity lxj_findscenic_activity) {
        activity = lxj_findscenic_activity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;
            case 0:
                Mtq_Application.dismissLoading();
                activity.scenicListView.setVisibility(View.VISIBLE);
                activity.historyListView.setVisibility(View.GONE);
                activity.noDataView.setVisibility(View.VISIBLE);
                activity.recommendTitle.setVisibility(View.VISIBLE);
                activity.lineView.setVisibility(View.GONE);
                activity.historyTitle.setVisibility(View.GONE);
                try {
                    // The footer may not be attached; any exception from removing it is ignored.
                    activity.historyListView.removeFooterView(activity.historyFooter);
                } catch (Exception e) {
                }
                // Recommended spots are appended to scenicList rather than swapped in, so any
                // entries already there stay above them.
                activity.scenicList.addAll(activity.recommendList);
                activity.scenicAdapter.notifyDataSetChanged();
                return;
            case 200:
                Mtq_Application.dismissLoading();
                activity.noDataView.setVisibility(View.GONE);
                activity.recommendTitle.setVisibility(View.GONE);
                activity.scenicListView.setVisibility(View.VISIBLE);
                activity.historyListView.setVisibility(View.GONE);
                activity.lineView.setVisibility(View.GONE);
                activity.historyTitle.setVisibility(View.GONE);
                try {
                    activity.historyListView.removeFooterView(activity.historyFooter);
                } catch (Exception e) {
                }
                // A 200 whose scenicList is still empty falls back to the same no-data view and
                // recommendations as code 0.
                if (activity.scenicList.size() == 0) {
                    activity.noDataView.setVisibility(View.VISIBLE);
                    activity.recommendTitle.setVisibility(View.VISIBLE);
                    activity.scenicList.addAll(activity.recommendList);
                }
                activity.scenicAdapter.notifyDataSetChanged();
                return;
        }
    }
}
