/*
 * Finishes a load for Lxj_FindCity_Activity on the handler's looper. what 0 shows noDataView and
 * 200 hides it. Both close the loading dialog and refresh cityAdapter, and any other code is
 * ignored.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welnorex.weather.Mtq_Application;

/**
 * 城市列表加载消息处理器
 */
final class FindCityHandler extends Handler {
    final Lxj_FindCity_Activity activity;

    FindCityHandler(Lxj_FindCity_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.noDataView.setVisibility(View.VISIBLE);
                Mtq_Application.dismissLoading();
                // The adapter is notified even in the no-data case, so the list redraws from
                // whatever the adapter holds now.
                activity.cityAdapter.notifyDataSetChanged();
                break;
            case 200:
                activity.noDataView.setVisibility(View.GONE);
                Mtq_Application.dismissLoading();
                activity.cityAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
