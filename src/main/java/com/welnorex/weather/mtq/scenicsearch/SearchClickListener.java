/*
 * Dispatches clicks on the search screen by view id: returnView closes the activity with a
 * slide-out animation, closeView clears the query field, and exploreView starts a search.
 */
package com.welnorex.weather.mtq.scenicsearch;

import android.view.View;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.mtq.R;

final class SearchClickListener implements android.view.View.OnClickListener {

    final TQS_FindScenicActivity activity;

    SearchClickListener(final TQS_FindScenicActivity findscenicactivity) {
        this.activity = findscenicactivity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.returnView :
            activity.finish();
            activity.overridePendingTransition(0, R.anim.base_slide_right_out);
            break;

        case R.id.closeView :
            activity.scenicEdit.setText("");
            break;

        case R.id.exploreView :
            // Every space character is removed first, so text made only of spaces counts as empty;
            // "a b" becomes "ab". The cleaned text is stored in activity.scenicName before
            // searchScenic is called.
            activity.scenicName = activity.scenicEdit.getText().toString().replace(" ", "");
            if (activity.scenicName != null && !"".equals(activity.scenicName)) {
                TQS_FindScenicActivity.searchScenic(activity);
            } else {
                // Empty input shows a toast and sends no request.
                new MyToast(activity, "请输入景区名称", 500);
            }
            break;

        default :
            break;
        }
    }

}
