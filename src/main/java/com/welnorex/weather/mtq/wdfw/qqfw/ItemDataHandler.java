/*
 * Applies the service list reply and refresh events to QQFW_ITEM_Activity. A 200 message parses
 * the orders into checkedData and splits them by status into three lists. It then posts 12291 to
 * update the views, or posts 12290 when the parse is null or empty. 12291 shows each section
 * heading only when its list has rows. It binds each list to an adapter the first time and only
 * notifies that adapter afterwards.
 */
package com.welnorex.weather.mtq.wdfw.qqfw;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welnorex.weather.adapter.ServiceListAdapter;
import com.welnorex.weather.json.WeatherDataParser;

final class ItemDataHandler extends Handler {
    final QQFW_ITEM_Activity activity;

    ItemDataHandler(QQFW_ITEM_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 200:
            // The parser is handed the previous checkedData. The returned list replaces it and may
            // be null, which the check below treats as no data.
            activity.checkedData = WeatherDataParser.parseServiceOrders(msg.obj.toString(),
                    activity.checkedData);

            if ((activity.checkedData != null) && (activity.checkedData.size() != 0)) {
                int size = activity.checkedData.size();

                // The three lists are cleared in place before being refilled, so rows from an
                // earlier reply don't remain.
                if (activity.oldData != null) {
                    activity.oldData.clear();
                }

                if (activity.checkingData != null) {
                    activity.checkingData.clear();
                }

                if (activity.serviceItems != null) {
                    activity.serviceItems.clear();
                }

                // 按status分到三个列表
                for (int i = 0; i < size; i++) {
                    // Status "1" goes to oldData, "2" to checkingData and "3" to serviceItems. A
                    // row with any other status is left out of all three lists.
                    if (activity.checkedData.get(i).get("status").toString().equals("1"))
                    {
                        activity.oldData.add(activity.checkedData.get(i));
                    }
                    else if (activity.checkedData.get(i).get("status").toString().equals("2"))
                    {
                        activity.checkingData.add(activity.checkedData.get(i));
                    }
                    else if (activity.checkedData.get(i).get("status").toString().equals("3"))
                    {
                        activity.serviceItems.add(activity.checkedData.get(i));
                    }
                }

                // 12291 goes through the handler queue, so the views update after this message has
                // finished.
                activity.handler.sendEmptyMessage(12291);
            } else {
                activity.handler.sendEmptyMessage(12290);
            }

            break;

        case 12290:
            // 12290 ends the refresh and shows the no-data view in place of the lists.
            activity.refreshView.finishRefresh();
            activity.refreshView.saveRefreshTime("QQFWLASTREFRESHTIME");

            activity.dataLayout.setVisibility(View.GONE);
            activity.noDataView.setVisibility(View.VISIBLE);
            break;

        case 12291:
            activity.refreshView.finishRefresh();
            activity.refreshView.saveRefreshTime("QQFWLASTREFRESHTIME");

            // If every row had an unlisted status, all three lists are empty. The no-data view is
            // then shown even though the reply had rows.
            if ((activity.oldData.size() == 0) && (activity.checkingData.size() == 0) && (activity.serviceItems.size() == 0)) {
                activity.dataLayout.setVisibility(View.GONE);
                activity.noDataView.setVisibility(View.VISIBLE);
            } else {
                activity.dataLayout.setVisibility(View.VISIBLE);
                activity.noDataView.setVisibility(View.GONE);

                if (activity.oldData.size() == 0) {
                    activity.inServiceText.setVisibility(View.GONE);
                } else {
                    activity.inServiceText.setVisibility(View.VISIBLE);
                }

                if (activity.checkingData.size() == 0) {
                    activity.expiredText.setVisibility(View.GONE);
                } else {
                    activity.expiredText.setVisibility(View.VISIBLE);
                }

                if (activity.serviceItems.size() == 0) {
                    activity.unpaidText.setVisibility(View.GONE);
                } else {
                    activity.unpaidText.setVisibility(View.VISIBLE);
                }
            }

            // The pairings are: checkingAdapter shows oldData in checkedListView, checkedAdapter
            // shows checkingData in oldListView, and oldAdapter shows serviceItems in
            // checkingListView. Each adapter is created on the first update and only notified
            // after that.
            if (activity.checkingAdapter != null) {
                activity.checkingAdapter.notifyDataSetChanged();
            } else {
                activity.checkingAdapter = new ServiceListAdapter(activity, activity.oldData);

                activity.checkedListView.setAdapter(activity.checkingAdapter);
            }

            if (activity.checkedAdapter != null) {
                activity.checkedAdapter.notifyDataSetChanged();
            } else {
                activity.checkedAdapter = new ServiceListAdapter(activity, activity.checkingData);

                activity.oldListView.setAdapter(activity.checkedAdapter);
            }

            if (activity.oldAdapter != null) {
                activity.oldAdapter.notifyDataSetChanged();
            } else {
                activity.oldAdapter = new ServiceListAdapter(activity, activity.serviceItems);

                activity.checkingListView.setAdapter(activity.oldAdapter);
            }

            break;

        case 12292:
            // 12292 runs the activity's refresh again.
            activity.onRefresh();
            break;

        case 12289:
           // 12289 only ends the refresh gesture and saves its time under the service list key.
           activity.refreshView.finishRefresh();
           activity.refreshView.saveRefreshTime("QQFWLASTREFRESHTIME");

            break;

        default:
            break;
        }
    }
}
