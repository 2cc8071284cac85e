/*
 * Forwards a Gaode map choice to the ScenicAdapter: it starts navigation with the stored anchor
 * view, then closes the adapter's navigation popup.
 */
package com.welnorex.weather.adapter;

import android.view.View;

import com.welnorex.weather.view.GaodeMapCallback;

final class CancelDialogListener implements GaodeMapCallback {
	 final ScenicAdapter host;
	final View anchor;

	CancelDialogListener(ScenicAdapter scenicAdapter, View view) {
		host = scenicAdapter;
		anchor = view;
	}

	@Override
	public final void onGaodeSelected() {
		host.navigateWithAmap(anchor);
		host.naviPopup.dismiss();
	}
}
