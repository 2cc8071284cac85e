/*
 * Applies the codes posted by the two response listeners to the activity's views, so visibility
 * changes and list binding all run on the looper this Handler was created on. Codes 8192 and 8193
 * drive the hot list; 8194 to 8196 drive the search result area. Unknown codes are ignored.
 */
package com.welnorex.weather.mtq.scenicsearch;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ScenicViewHandler extends Handler {

    final TQS_FindScenicActivity activity;

    ScenicViewHandler(final TQS_FindScenicActivity findscenicactivity) {
        this.activity = findscenicactivity;
    }

    @Override
    public final void handleMessage(Message message) {

        switch (message.what) {
        case 8192:
            // The layout is made visible first, and then showHotScenicList binds hotScenicList,
            // which the listener stored before posting this code.
            activity.hotScenicLayout.setVisibility(View.VISIBLE);
            TQS_FindScenicActivity.showHotScenicList(activity);
            break;

        case 8193:
            activity.hotScenicLayout.setVisibility(View.INVISIBLE);
            break;

        case 8194:
            // The selection layout is hidden and the result list shown before showSearchScenicList
            // binds searchScenicList.
            activity.scenicSelectLayout.setVisibility(View.INVISIBLE);
            activity.scenicListView.setVisibility(View.VISIBLE);
            TQS_FindScenicActivity.showSearchScenicList(activity);
            break;

        case 8195:
            // Codes 8195 (nothing usable parsed) and 8196 (non-200 status) differ only in
            // tipsText, which shows for an empty result and stays hidden for a failed request.
            activity.scenicListView.setVisibility(View.INVISIBLE);
            activity.scenicSelectLayout.setVisibility(View.VISIBLE);
            activity.tipsText.setVisibility(View.VISIBLE);
            break;

        case 8196:
            activity.scenicListView.setVisibility(View.INVISIBLE);
            activity.scenicSelectLayout.setVisibility(View.VISIBLE);
            activity.tipsText.setVisibility(View.INVISIBLE);
            break;

        default:
            break;
        }
    }

}
