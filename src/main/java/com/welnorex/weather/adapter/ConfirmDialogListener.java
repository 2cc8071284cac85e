/*
 * Handles the Baidu map choice for a ScenicAdapter by calling its navigate method with the stored
 * anchor view, then dismissing its navigation popup.
 */
package com.welnorex.weather.adapter;

import android.view.View;

import com.welnorex.weather.view.BaiduMapCallback;

final class ConfirmDialogListener implements BaiduMapCallback {
	 final ScenicAdapter host;
	final View anchor;

	ConfirmDialogListener(ScenicAdapter scenicAdapter, View view) {
		host = scenicAdapter;
		anchor = view;
	}

	@Override
	public final void onBaiduSelected() {
		host.navigate(anchor);
		host.naviPopup.dismiss();
	}
}
