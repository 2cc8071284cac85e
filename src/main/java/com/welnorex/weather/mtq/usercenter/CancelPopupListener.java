/*
 * Closes the activity's shared popupWindow on any tap and does nothing else.
 */
package com.welnorex.weather.mtq.usercenter;

import android.view.View;

final class CancelPopupListener implements View.OnClickListener {
	final User_Information_Activity activity;
	
	CancelPopupListener(User_Information_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.popupWindow.dismiss();
	}

}
