/*
 * Applies the scenic activity's load results to its views, chosen by msg.what, on the thread this
 * handler is bound to. 8192 shows data when videoList or bannerAds has entries and a tip text
 * otherwise. 8194 and 8195 hide the content and show a tip. 8197 resets the banner state and
 * reloads banners. 8198 and 8199 load the video list and hide the slider. 600 only toggles
 * advImage on whether bannerAds is empty.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welnorex.weather.Mtq_Application;

final class ScenicVideoHandler extends Handler {

	final Lxj_ScenicVideo_Activity scenicActivity;

	ScenicVideoHandler(Lxj_ScenicVideo_Activity scenicActivity) {
		this.scenicActivity = scenicActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 600:
			// Unlike case 8192, this case does not check bannerAds for null before reading its
			// size.
			if (scenicActivity.bannerAds.size() == 0) {
				scenicActivity.advImage.setVisibility(View.VISIBLE);
			} else {
				scenicActivity.advImage.setVisibility(View.INVISIBLE);
			}
			break;
		// Every path in this case returns, so it never falls through to 8194.
		case 8192:
			// A null list counts as empty. When there are banners but no videos, showData still
			// runs so the banners are shown.
			if (null == scenicActivity.videoList || scenicActivity.videoList.size() == 0) {
				if (null == scenicActivity.bannerAds || scenicActivity.bannerAds.size() == 0) {
					Mtq_Application.dismissLoading();
					scenicActivity.gridView.setVisibility(View.GONE);
					scenicActivity.advImage.setVisibility(View.INVISIBLE);
					scenicActivity.bannerSlider.setVisibility(View.GONE);
					scenicActivity.indicatorLayout.setVisibility(View.GONE);
					scenicActivity.contentLayout.setVisibility(View.VISIBLE);
					scenicActivity.scrollView.setVisibility(View.GONE);
					scenicActivity.tipsView.setText("暂无数据");
					scenicActivity.refreshing = false;
					scenicActivity.scrollView.onRefreshComplete();
					return;
				}else
				{
					Lxj_ScenicVideo_Activity.showData(scenicActivity);
					scenicActivity.refreshing = false;
					scenicActivity.scrollView.onRefreshComplete();
					Mtq_Application.dismissLoading();
					scenicActivity.scrollView.setVisibility(View.VISIBLE);
					scenicActivity.contentLayout.setVisibility(View.GONE);
					scenicActivity.gridView.setVisibility(View.VISIBLE);
					return;
				}
			}else
			{
				Lxj_ScenicVideo_Activity.showData(scenicActivity);
				scenicActivity.refreshing = false;
				scenicActivity.scrollView.onRefreshComplete();
				Mtq_Application.dismissLoading();
				scenicActivity.scrollView.setVisibility(View.VISIBLE);
				scenicActivity.contentLayout.setVisibility(View.GONE);
				scenicActivity.gridView.setVisibility(View.VISIBLE);
				return;
			}
			
			
		// These two cases do not touch refreshing or scrollView, so the refresh state stays as it
		// was.
		case 8194:
			Mtq_Application.dismissLoading();
			scenicActivity.gridView.setVisibility(View.GONE);
			scenicActivity.bannerSlider.setVisibility(View.GONE);
			scenicActivity.indicatorLayout.setVisibility(View.GONE);
			scenicActivity.advImage.setVisibility(View.INVISIBLE);
			scenicActivity.contentLayout.setVisibility(View.VISIBLE);
			scenicActivity.tipsView.setText("加载失败");
			return;
		case 8195:
			Mtq_Application.dismissLoading();
			scenicActivity.gridView.setVisibility(View.GONE);
			scenicActivity.advImage.setVisibility(View.INVISIBLE);
			scenicActivity.bannerSlider.setVisibility(View.GONE);
			scenicActivity.indicatorLayout.setVisibility(View.GONE);
			scenicActivity.contentLayout.setVisibility(View.VISIBLE);
			scenicActivity.tipsView.setText("暂无数据");
			return;
		// Clears the banner list, the slider's views and dataMap before calling loadBanners, with
		// advImage shown in the meantime.
		case 8197:
			scenicActivity.advImage.setVisibility(View.VISIBLE);
			scenicActivity.bannerAds.clear();
			scenicActivity.bannerSlider.removeAllSliders();
			scenicActivity.bannerSlider.setVisibility(View.GONE);
			scenicActivity.dataMap.clear();
			scenicActivity.loadBanners();
			return;
		case 8198:
			scenicActivity.advImage.setVisibility(View.VISIBLE);
			scenicActivity.loadVideoList();
			Mtq_Application.dismissLoading();
			scenicActivity.bannerSlider.setVisibility(View.GONE);
			scenicActivity.indicatorLayout.setVisibility(View.GONE);
			return;
		case 8199:
			scenicActivity.advImage.setVisibility(View.VISIBLE);
			scenicActivity.loadVideoList();
			Mtq_Application.dismissLoading();
			scenicActivity.bannerSlider.setVisibility(View.GONE);
			scenicActivity.indicatorLayout.setVisibility(View.GONE);
			return;
		}
	}
}
