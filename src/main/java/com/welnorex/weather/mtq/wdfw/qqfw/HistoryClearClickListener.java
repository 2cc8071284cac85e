/*
 * Handles taps in the clear-history popup. The popup is dismissed on every tap, and only the
 * clear-all option starts a deletion.
 */
package com.welnorex.weather.mtq.wdfw.qqfw;

import android.view.View;

import com.welnorex.weather.mtq.R;

final class HistoryClearClickListener implements View.OnClickListener {
    final QQFW_History_List_Activity activity;

    HistoryClearClickListener(QQFW_History_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.contentHelper.dismiss();

        switch (v.getId()) {
        case R.id.linear_clear_all:
            // This is set before deleteHistory runs so that a successful reply clears the whole
            // list instead of removing one row.
            activity.clearAll = true;
            QQFW_History_List_Activity.deleteHistory(activity);
            break;
        }
    }

}
