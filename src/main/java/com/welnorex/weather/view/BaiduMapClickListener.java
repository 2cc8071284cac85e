/*
 * Click listener that forwards every tap to the callback's onBaiduSelected; the click itself
 * leaves the popup open.
 */
package com.welnorex.weather.view;

import android.view.View;

final class BaiduMapClickListener implements View.OnClickListener {
	final BaiduMapCallback callback;
	final MapChooserPopupWindow window;
	BaiduMapClickListener(MapChooserPopupWindow window, BaiduMapCallback callback) {
		this.window = window;
		this.callback = callback;
	}

	@Override
	public final void onClick(View view) {
		this.callback.onBaiduSelected();
	}
}
