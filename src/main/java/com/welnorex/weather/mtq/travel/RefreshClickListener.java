/*
 * Shows the loading dialog, with no key listener, and starts the data load again through
 * loadBanners on the scenic activity.
 */
package com.welnorex.weather.mtq.travel;

import android.content.DialogInterface;
import android.view.View;

import com.welnorex.weather.Mtq_Application;

/**
 * 点击重新请求点击事件监听
 */
final class RefreshClickListener implements View.OnClickListener {

	final Lxj_ScenicVideo_Activity scenicActivity;

	RefreshClickListener(Lxj_ScenicVideo_Activity scenicActivity) {
		this.scenicActivity = scenicActivity;
	}

	public void onClick(View p_v) {
		Mtq_Application.showLoading(scenicActivity.context,
				(DialogInterface.OnKeyListener) null, "玩命加载中...");
		scenicActivity.loadBanners();
	}
}
