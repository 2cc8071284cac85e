/*
 * Click listener that forwards every tap to the callback's onGaodeSelected; the click itself
 * leaves the popup open.
 */
package com.welnorex.weather.view;

import android.view.View;

final class GaodeMapClickListener implements View.OnClickListener {
	final GaodeMapCallback callback;
	final MapChooserPopupWindow window;
	GaodeMapClickListener(MapChooserPopupWindow window, GaodeMapCallback callback) {
		this.window = window;
		this.callback = callback;
	}

	@Override
	public final void onClick(View view) {
		this.callback.onGaodeSelected();
	}
}
