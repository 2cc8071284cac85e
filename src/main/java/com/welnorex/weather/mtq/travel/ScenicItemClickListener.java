/*
 * Handles taps in the two lists of the scenic-spot search screen, each opening Lxj_LD_Activity at
 * the tapped place's coordinates. A tap in the search results also saves the entry to history and
 * calls submitScenic with its id and name. A tap in the history list reads its coordinates from a
 * stored string array. An analytics event is logged for every tap, whichever list it came from.
 */
package com.welnorex.weather.mtq.travel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 景区列表项点击事件监听器
 * */
final class ScenicItemClickListener implements AdapterView.OnItemClickListener {
    final Lxj_FindScenic_Activity activity;

    ScenicItemClickListener(Lxj_FindScenic_Activity lxj_findscenic_activity) {
        activity = lxj_findscenic_activity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long row) {
        MobclickAgent.onEvent(activity.context, "Lxj_Scenic_Seek");
        switch (parent.getId()) {
            default:
                return;

            case R.id.list_city:
                try {
                    HashMap hashmap = (HashMap) activity.scenicList.get(position);
                    Lxj_FindScenic_Activity.saveHistory(hashmap);
                    activity.submitScenic(hashmap.get("id").toString(), hashmap.get("name").toString());
                    Intent intent = new Intent(activity.context, Lxj_LD_Activity.class);
                    // Coordinates come from the row's "latitude" and "longitude" entries, passed
                    // with "position" set to false. A missing key makes toString throw into the
                    // catch, so no screen opens, though saveHistory may already have run.
                    intent.putExtra("latitude", AppUtils.parseDoubleOrDefault(hashmap.get("latitude").toString(), 0d));
                    intent.putExtra("longitude", AppUtils.parseDoubleOrDefault(hashmap.get("longitude").toString(), 0d));
                    intent.putExtra("position", false);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Mtq_Application.syncPoint();
                }
                return;

            case R.id.list_history:
                // Positions at or beyond historyList's size open nothing, which covers any footer
                // row.
                if (position < activity.historyList.size()) {
                    String historyItem[] = (String[]) parent.getItemAtPosition(position);
                    if (historyItem != null && historyItem.length > 5) {
                        Intent intent1 = new Intent(activity.context, Lxj_LD_Activity.class);
                        // Index 5 is read as latitude and index 4 as longitude, so a row needs at
                        // least six elements; shorter rows open nothing.
                        intent1.putExtra("latitude", AppUtils.parseDoubleOrDefault(historyItem[5], 0d));
                        intent1.putExtra("longitude", AppUtils.parseDoubleOrDefault(historyItem[4], 0d));
                        intent1.putExtra("position", false);
                        activity.startActivity(intent1);
                        return;
                    }
                }
            break;
        }
    }
}
