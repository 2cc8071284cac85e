/*
 * Refreshes the user center avatar and root background from Mtq_Application's headBitmap and
 * maskBitmap on message 600, running on the looper of the thread that constructed it.
 */
package com.welnorex.weather.mtq.usercenter;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.welnorex.weather.Mtq_Application;

final class UserCenterHandler extends Handler {

	final User_Center_Activity parent;

	UserCenterHandler(User_Center_Activity parent) {
		this.parent = parent;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 600:
			parent.avatarView.setImageBitmap(Mtq_Application.headBitmap);
			parent.rootLayout
					.setBackgroundDrawable(new BitmapDrawable(
							Mtq_Application.maskBitmap));
			break;
		}
	}
}
