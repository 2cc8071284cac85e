/*
 * Confirms the nickname popup. It copies the typed text into activity.userName and closes the
 * popup without a request when nothing changed. An empty name gets a short toast, and any other
 * new name calls amendNickname and closes the popup.
 */
package com.welnorex.weather.mtq.usercenter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.welnorex.tools.MyToast;

final class NicknameConfirmListener implements View.OnClickListener {

	/**
	 * The nickname shown when the popup opened, used to skip the request when it is unchanged.
	 */
	final String originalNickname;
	final EditText input;
	final Context context;
	
	final User_Information_Activity activity;
	
	NicknameConfirmListener(User_Information_Activity activity, EditText input, String originalNickname, Context context) {
		this.activity = activity;
		this.input = input;
		this.originalNickname = originalNickname;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		// userName is set even when the edit is rejected; UserInfoHandler reads it on code 200 to
		// update the stored nickname and the view.
		activity.userName = input.getText().toString();
		if (!originalNickname.equals(activity.userName)) {
			if (activity.userName.equals("")) {
				// The popup stays open so the user can correct the name.
				new MyToast(context, "昵称不能为空", 500);
			}
			else {
				User_Information_Activity.amendNickname(activity);
				activity.popupWindow.dismiss();
			}
		}
		else {
			activity.popupWindow.dismiss();
		}
	}

}
