/*
 * Keeps the side bar in step with the city list while it scrolls, by selecting the section of the
 * first visible row.
 */
package com.welnorex.weather.mtq.travel;

import android.widget.AbsListView;

/**
 * 城市列表滚动监听器
 */

final class CityListScrollListener implements AbsListView.OnScrollListener {
    final Lxj_CityManagerActivity activity;

    CityListScrollListener(Lxj_CityManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The first onScroll call while isFirstLoad is false only sets the flag. Every later call
        // moves the side bar selection.
        if (activity.isFirstLoad) {
            activity.sideBar.selectIndex(activity.cityAdapter.getSectionForPosition(firstVisibleItem));
        } else {
            activity.isFirstLoad = true;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
