/*
 * Handles taps on the search screen. The back button closes the screen with a slide-out, and the
 * search icon sends the typed text as a by-name query through loadSearchData, tagged with
 * requestKeys[1].
 */
package com.welnorex.weather.mtq.travel;

import android.view.View;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.mtq.R;

final class SearchClickListener implements View.OnClickListener {
    final WDXC_SS_Activity activity;

    SearchClickListener(WDXC_SS_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String word;
        switch (v.getId()) {
        case R.id.title_back_finish:
            activity.finish();
            activity.overridePendingTransition(0, R.anim.base_slide_right_out);
            return;
        case R.id.image_find:
            word = activity.searchEdit.getText().toString();
            // Only an exactly empty field shows the toast; text made of spaces is sent as a query.
            if (word.equals("")) {
                new MyToast(activity.context, "请先输入城市名或景区名", 500);
                return;
            } else {
                // Reports the response under requestKeys[1], the same code the keyboard's search
                // action uses.
                WDXC_SS_Activity.loadSearchData(activity, ApiEndpoints.queryByName(),
                        WDXC_SS_Activity.buildParams(word),
                        activity.requestKeys[1]);
                return;
            }
        default:
            return;
        }
    }
}
