/*
 * Confirms an unbind. It sends the bind-reset request for the account type index and closes the
 * popup at once, without waiting for the reply.
 */
package com.welnorex.weather.mtq.usercenter;

import android.view.View;

import com.welnorex.weather.ApiEndpoints;

final class UnbindDialogClickListener implements View.OnClickListener {
	final User_Information_Activity activity;
	final int index;
	
	UnbindDialogClickListener(User_Information_Activity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public final void onClick(View v) {
		// Code 603 is what UserInfoHandler treats as unbind success, and it picks the binding from
		// activity.platformType, not from index.
		User_Information_Activity.sendRequest(activity, ApiEndpoints.autoBindReset(), 
				User_Information_Activity.buildTypeParams(index), 
				activity.requestTags[2], 603);
		activity.popupWindow.dismiss();
	}
	
}
