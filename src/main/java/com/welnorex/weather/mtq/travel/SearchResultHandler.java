/*
 * Applies search-screen responses to the views. What 200 fills the city and scenic grids from a
 * parsed response and hides the title of any empty list. What 999 rebuilds the result list from a
 * query response, with scenic spots first and then cities, and switches between that list and the
 * tips and hot-scenic layout. What 0 hides both titles.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.welnorex.weather.adapter.CityAdapter;
import com.welnorex.weather.adapter.SimpleTextAdapter;
import com.welnorex.weather.json.WeatherDataParser;

import java.util.HashMap;
import java.util.List;

final class SearchResultHandler extends Handler {
    final WDXC_SS_Activity activity;

    SearchResultHandler(WDXC_SS_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            activity.hotScenicTitle.setVisibility(View.GONE);
            activity.hotTripTitle.setVisibility(View.GONE);
            return;
        case 200:
            HashMap items = WeatherDataParser
                    .parseTripSearch(msg.obj.toString());
            // A null or empty parse leaves cityList and scenicListData as they were, so the grids
            // below are rebuilt from the previous lists.
            if (items != null && items.size() > 0) {
                activity.cityList = (List) items.get("cityList");
                activity.scenicListData = (List) items.get("scenicList");
            }
            // hotScenicTitle is tied to the city list here, and hotTripTitle to the scenic list;
            // both are only ever hidden.
            if (activity.cityList == null || activity.cityList.size() == 0) {
                activity.hotScenicTitle.setVisibility(View.GONE);
            }
            if (activity.scenicListData == null
                    || activity.scenicListData.size() == 0) {
                activity.hotTripTitle.setVisibility(View.GONE);
            }
            // Both adapters are rebuilt even when a list is null. The city grid centres its text,
            // while the scenic grid passes 0 for gravity.
            activity.cityAdapter = new SimpleTextAdapter(activity.context,
                    activity.cityList, Gravity.CENTER);
            activity.scenicAdapter = new SimpleTextAdapter(activity.context,
                    activity.scenicListData, 0);
            activity.cityGrid.setAdapter(activity.cityAdapter);
            activity.scenicGrid.setAdapter(activity.scenicAdapter);
            return;
        case 999:
            activity.paramsCache = WeatherDataParser.parseTripSearch(msg.obj
                    .toString());
            // Cleared before the parse is checked, so a failed query shows no hits rather than the
            // previous ones.
            activity.resultItems.clear();
            if (activity.paramsCache == null
                    || activity.paramsCache.size() <= 0) {
                activity.resultList.setVisibility(View.GONE);
                activity.tipsText.setVisibility(View.VISIBLE);
                activity.hotScenicLayout.setVisibility(View.VISIBLE);
            } else {
                activity.tipsText.setVisibility(View.GONE);
                activity.hotScenicLayout.setVisibility(View.GONE);
                if (activity.paramsCache.get("scenicList") != null
                        && ((List) activity.paramsCache.get("scenicList"))
                                .size() > 0) {
                    // Scenic spots go in before cities, so in the CityAdapter list spots always
                    // come first.
                    activity.resultItems.addAll((List) activity.paramsCache
                            .get("scenicList"));
                }
                if (activity.paramsCache.get("cityList") != null
                        && ((List) activity.paramsCache.get("cityList")).size() > 0) {
                    activity.resultItems.addAll((List) activity.paramsCache
                            .get("cityList"));
                }
            }
            // Also covers a parse that succeeded but held only empty or missing lists; in that
            // case the tips are shown as well.
            if (activity.resultItems == null
                    || activity.resultItems.size() == 0) {
                activity.resultList.setVisibility(View.GONE);
                activity.tipsText.setVisibility(View.VISIBLE);
                activity.hotScenicLayout.setVisibility(View.VISIBLE);
                return;
            }
            // Each query gets a new CityAdapter over resultItems instead of refreshing the old
            // adapter.
            activity.searchAdapter = new CityAdapter(activity.context,
                    activity.resultItems);
            activity.resultList.setAdapter(activity.searchAdapter);
            activity.resultList.setVisibility(View.VISIBLE);
            return;
        default:
            return;
        }
    }
}
