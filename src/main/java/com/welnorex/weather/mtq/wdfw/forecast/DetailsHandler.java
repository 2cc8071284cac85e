/*
 * Main-thread handler for the details screen's replies, keyed by message what. Code 200 parses the
 * saved assistant settings and fills the item list, the static city list and the plan name. It
 * then sets the select-all box and installs a new CheckableListAdapter; a null parse shows
 * contentLayout instead. Codes 555 and 1111 clear the preferences and finish with a slide-out
 * animation, and 555 also shows a success toast.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.CheckableListAdapter;
import com.welnorex.weather.model.CatalogItem;
import com.welnorex.weather.model.WeatherSummary;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.json.WeatherDataParser;

import java.util.HashMap;
import java.util.List;

final class DetailsHandler extends Handler {
    final TQZL_SZ_Details_Activity activity;

    DetailsHandler(TQZL_SZ_Details_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 200:
                // A null map leaves the lists untouched and makes the else branch show
                // contentLayout.
                activity.cachedParams = WeatherDataParser.parseAssistantSettings(msg.obj.toString());
                if (activity.cachedParams != null) {
                    activity.contentLayout.setVisibility(View.GONE);
                    activity.items = (List<CatalogItem>) activity.cachedParams.get("sz_infos");
                    activity.pendingItems = (List<HashMap<String, String>>) activity.cachedParams.get("citys");
                    // Prefixing "" yields a String, but a missing name key makes toString throw
                    // NullPointerException.
                    activity.groupName = "" + activity.cachedParams.get("name").toString();

                    // Each city map's cityid and cityname become a WeatherSummary's title and
                    // subtitle and are appended to the shared static list, so entries already
                    // there stay.
                    if (activity.pendingItems != null) {
                        for (int i = 0; i < activity.pendingItems.size(); i++) {
                            HashMap<String, String> cityItem = activity.pendingItems.get(i);
                            WeatherSummary weatherSummary = new WeatherSummary();
                            weatherSummary.setTitle(cityItem.get("cityid"));
                            weatherSummary.setSubtitle(cityItem.get("cityname"));
                            TQZL_SZ_Details_Activity.cities.add(weatherSummary);
                        }
                        activity.refreshView();
                    }

                    for (int i = 0; i < activity.items.size(); i++) {
                        String str = "@@@tqzl="
                                + activity.items.get(i).getName()
                                + "***"
                                + activity.items
                                .get(i).isSelected();
                        Mtq_Application.syncPoint();
                    }
                    // isAll starts true and turns false at the first unselected item, so an empty
                    // item list leaves it true and checks the box.
                    boolean isAll = true;
                    for (int i = 0; i < activity.items.size(); i++) {
                        if (!activity.items.get(i).isSelected()) {
                            isAll = false;
                            break;
                        }
                    }
                    activity.allCheckBox.setChecked(isAll);
                    // A new adapter is built on every 200 reply, bound to the freshly parsed items
                    // along with the activity's dataCallback and requestCallback.
                    activity.dataHandler = new CheckableListAdapter(activity.context, activity.items, activity.dataCallback, activity.requestCallback);
                    activity.listView.setAdapter(activity.dataHandler);
                } else {
                    activity.contentLayout.setVisibility(View.VISIBLE);
                }

                break;
            case 555:
                MyToast toast = new MyToast(activity.context, "保存成功", 500);
                // Same exit path as the back button: prefs cleared with commit, then finish with
                // the slide-right animation.
                activity.prefs.edit().clear().commit();
                activity.finish();
                activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case 1111:
                activity.prefs.edit().clear().commit();
                activity.finish();
                activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
        }
    }
}
