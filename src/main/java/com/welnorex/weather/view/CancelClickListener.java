/*
 * Click listener that dismisses the map chooser popup it was built with, whichever view was
 * tapped.
 */
package com.welnorex.weather.view;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final MapChooserPopupWindow window;
	CancelClickListener(MapChooserPopupWindow window) {
		this.window = window;
	}

	@Override
	public final void onClick(View view) {
		this.window.dismiss();
	}
}
