/*
 * Dispatches clicks on the scenic-spot search screen. Back closes the activity with a slide-out
 * animation, and search runs searchScenic when the box has non-space text. The clear icon empties
 * the box. Clearing history wipes the stored history table and switches the view from the history
 * list to the scenic list.
 */
package com.welnorex.weather.mtq.travel;

import android.view.View;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;

final class ScenicClickListener implements View.OnClickListener {
    final Lxj_FindScenic_Activity activity;

    ScenicClickListener(Lxj_FindScenic_Activity lxj_findscenic_activity) {
        activity = lxj_findscenic_activity;
    }

    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_finish:
                activity.finish();
                activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                return;
            case R.id.tv_find:
                if (!activity.searchEdit.getText().toString().replaceAll(" ", "").equals(""))
                    activity.searchScenic();
                return;
            case R.id.Iv_clean:
                activity.searchEdit.setText("");
                return;
            case R.id.tv_clean_history:
                // Both the stored table and the in-memory historyList are emptied, then
                // notifyDataSetChanged redraws the history list as empty.
                com.welnorex.weather.database.DbTableUtils.clearTable(Mtq_Application.mainDatabase, Mtq_Application.historyTable);
                activity.historyList.clear();
                activity.historyAdapter.notifyDataSetChanged();
                activity.lineView.setVisibility(View.GONE);
                activity.historyTitle.setVisibility(View.GONE);
                activity.scenicListView.setVisibility(View.VISIBLE);
                activity.historyListView.setVisibility(View.GONE);
                try {
                    // Any exception from removing the footer is swallowed, so the view changes
                    // made above still stand.
                    activity.historyListView.removeFooterView(activity.historyFooter);
                    return;
                } catch (Exception e) {
                }
                return;
        }
    }
}
