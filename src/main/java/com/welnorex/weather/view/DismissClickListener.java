/*
 * Click listener that dismisses the photo-pick popup it was built with, for any tapped view.
 */
package com.welnorex.weather.view;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final PhotoPickPopupWindow window;
	DismissClickListener(PhotoPickPopupWindow window) {
		super();
		this.window = window;
	}

	@Override
	public final void onClick(View view) {
		window.dismiss();
	}
}
