/*
 * Turns numeric message codes into view changes on Lxj_DJLY_Activity, running on the looper of the
 * thread that created the handler. 8197 clears banner state and calls loadBanners. A failed banner
 * request posts 8199, which still runs loadCategories. 8192 shows either the data or an empty tip,
 * 8194 shows a load-failure tip, and 600 only toggles advImage.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welnorex.weather.Mtq_Application;

/**
 * 当季旅游消息处理器
 */
final class DjlyHandler extends Handler {
    final Lxj_DJLY_Activity activity;

    DjlyHandler(Lxj_DJLY_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 600:
                // advImage is VISIBLE when there are no banners. With banners it becomes
                // INVISIBLE, which keeps its layout space rather than collapsing it.
                if(activity.bannerDatas.size()==0){
                    activity.advImage.setVisibility(View.VISIBLE);
                }else{
                    activity.advImage.setVisibility(View.INVISIBLE);
                }
                break;
            // The empty branch is taken only when both scenicList and bannerDatas are null or
            // empty. A single non-empty list is enough for the showData branch.
            case 8192:
                //当季旅游数据加载完成
                if ((activity.scenicList == null || activity.scenicList.size() == 0) && (activity.bannerDatas == null || activity.bannerDatas.size() == 0)) {
                    //数据为空时
                    Mtq_Application.dismissLoading();
                    activity.djlxGridView.setVisibility(View.GONE);
                    activity.advImage.setVisibility(View.INVISIBLE);
                    activity.slider.setVisibility(View.GONE);
                    activity.customIndicator.setVisibility(View.GONE);
                    activity.contentLayout.setVisibility(View.VISIBLE);
                    // This branch hides the scroll view itself, unlike 8194, which leaves the
                    // scroll view visible.
                    activity.scrollView.setVisibility(View.GONE);
                    activity.tipsTextView.setText("暂无数据");
                    activity.refreshing = false;
                    activity.scrollView.onRefreshComplete();
                } else {
                    // In the data path showData runs first, and the scroll view and grid are made
                    // visible only after the loading dialog is dismissed.
                    activity.showData();
                    activity.refreshing = false;
                    activity.scrollView.onRefreshComplete();
                    Mtq_Application.dismissLoading();
                    activity.contentLayout.setVisibility(View.GONE);
                    activity.scrollView.setVisibility(View.VISIBLE);
                    activity.djlxGridView.setVisibility(View.VISIBLE);
                }
                break;
            case 8194:
                //加载失败
                Mtq_Application.dismissLoading();
                activity.advImage.setVisibility(View.INVISIBLE);
                activity.slider.setVisibility(View.GONE);
                activity.customIndicator.setVisibility(View.GONE);
                activity.djlxGridView.setVisibility(View.GONE);
                activity.contentLayout.setVisibility(View.VISIBLE);
                activity.tipsTextView.setText("加载失败");
                activity.refreshing = false;
                activity.scrollView.onRefreshComplete();
                break;
            case 8197:
                activity.advImage.setVisibility(View.VISIBLE);
                // Banner data, slider pages and seasonDataMap are cleared before loadBanners, so
                // nothing from the previous load remains when the new load starts.
                activity.bannerDatas.clear();
                activity.slider.stopAutoCycle();
                activity.slider.removeAllSliders();
                activity.slider.setVisibility(View.GONE);
                activity.seasonDataMap.clear();
                activity.loadBanners();
                break;
            case 8199:
                activity.advImage.setVisibility(View.VISIBLE);
                activity.loadCategories();
                Mtq_Application.dismissLoading();
                activity.slider.setVisibility(View.GONE);
                activity.customIndicator.setVisibility(View.GONE);
                break;
            case 8200:
                // 8200 does the same as 8199 except that advImage keeps its current visibility.
                activity.loadCategories();
                Mtq_Application.dismissLoading();
                activity.slider.setVisibility(View.GONE);
                activity.customIndicator.setVisibility(View.GONE);
                break;
        }
    }
}
