/*
 * Main-thread handler for the assistant list screen. 12288 requests the list from the
 * weatherHelper endpoint. 12291 and 600 end the refresh, save its time, show the list on a rounded
 * background and update or create the adapter. 12290 clears the background and shows the no-data
 * image, and 12292 starts a refresh through onRefresh.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.adapter.TqzlListAdapter;
import com.welnorex.weather.mtq.R;

final class ItemHandler extends Handler {
    final TQZL_ITEM_Activity activity;

    ItemHandler(TQZL_ITEM_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 12288:
                TQZL_ITEM_Activity.requestList(activity, ApiEndpoints.weatherHelper(),
                        TQZL_ITEM_Activity.createTokenParams(), "TQZL_LIST");
                break;
            case 600:
                // Case 600 finishes the refresh and then runs into 12291, so finishRefresh is
                // called twice on that path.
                activity.refreshView.finishRefresh();
                // falls through to show the list
            case 12291: {
                activity.refreshView.finishRefresh();
                activity.refreshView
                        .saveRefreshTime("TQZLLASTREFRESHTIME");
                activity.listLayout
                        .setBackgroundDrawable(activity
                                .getResources()
                                .getDrawable(
                                        R.drawable.tqyb_label_title_radius));
                activity.noDataImage.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
                // The adapter is created on the first list result and reused after that, with
                // notifyDataSetChanged redrawing it.
                if (activity.itemAdapter != null) {
                    activity.itemAdapter.notifyDataSetChanged();
                } else {
                    activity.itemAdapter = new TqzlListAdapter(
                            activity,
                            activity.listItems);
                    activity.listView
                            .setAdapter(activity.itemAdapter);
                }

                break;
            }
            case 12290: {
                // A null background removes the rounded drawable that the list case sets.
                activity.listLayout
                        .setBackgroundDrawable(null);
                activity.refreshView.finishRefresh();
                activity.refreshView
                        .saveRefreshTime("TQZLLASTREFRESHTIME");
                activity.noDataImage
                        .setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
                break;
            }
            case 12292: {
                activity.onRefresh();
                break;
            }
        }
    }
}
