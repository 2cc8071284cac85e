/*
 * Click listener that holds its LEFT_Activity and switches on the clicked view's id.
 */
package com.welnorex.weather.mtq;

import android.view.View;

final class LeftClickListener implements View.OnClickListener {

		LeftClickListener(LEFT_Activity activity) {
			this.activity = activity;
		}

		public final void onClick(View v) {
			switch (v.getId()) {
			default:
				break;
			}
		}

		final LEFT_Activity activity;
	}
