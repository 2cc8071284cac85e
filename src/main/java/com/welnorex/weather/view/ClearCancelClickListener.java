/*
 * Click listener that dismisses the clear popup window it was constructed with, whatever view was
 * tapped.
 */
package com.welnorex.weather.view;

import android.view.View;

final class ClearCancelClickListener implements View.OnClickListener {
	final ClearCachePopupWindow window;
	ClearCancelClickListener(ClearCachePopupWindow window) {
		this.window = window;
	}

	@Override
	public final void onClick(View view) {
		this.window.dismiss();
	}
}
