/*
 * Routes taps on the history screen. Back closes the screen with a right slide, and reload shows a
 * loading dialog and fetches the history again. The clear button opens a bottom popup whose choice
 * goes to the activity's deleteListener.
 */
package com.welnorex.weather.mtq.wdfw.qqfw;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.view.ClearCachePopupWindow;

final class HistoryClickListener implements View.OnClickListener{
    final QQFW_History_List_Activity activity;

    HistoryClickListener(QQFW_History_List_Activity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_finish:
                activity.finish();
                activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
                
            case R.id.reloadView:
                // The loading dialog stays up until HistoryDataCallback dismisses it when the
                // reply arrives.
                Mtq_Application.showLoading(activity.context,
                        (DialogInterface.OnKeyListener) null, "加载中");
                activity.loadHistory();
                break;

            case R.id.tv_btn:
                // A new popup is built on each tap and stored in contentHelper, so
                // HistoryClearClickListener can dismiss the one that is showing.
                activity.contentHelper = new ClearCachePopupWindow((Activity) activity.context,
                        activity.deleteListener, new String[] { "清空所有记录" });
                // 显示窗口
                activity.contentHelper.showAtLocation(activity.rootLayout,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }
}
