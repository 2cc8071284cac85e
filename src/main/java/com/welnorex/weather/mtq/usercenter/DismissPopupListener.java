/*
 * Closes the activity's shared popupWindow on any tap, with no other effect.
 */
package com.welnorex.weather.mtq.usercenter;

import android.view.View;

final class DismissPopupListener implements View.OnClickListener {
	final User_Information_Activity activity;
	
	DismissPopupListener(User_Information_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.popupWindow.dismiss();
	}

}
