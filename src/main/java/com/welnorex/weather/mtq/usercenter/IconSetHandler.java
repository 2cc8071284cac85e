/*
 * Receives messages for the icon-selection activity but acts on none of them, because its switch
 * has only an empty default branch.
 */
package com.welnorex.weather.mtq.usercenter;

import android.os.Handler;
import android.os.Message;

final class IconSetHandler extends Handler {

	final User_IconSet_Activity  activity; 

	IconSetHandler(User_IconSet_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			default:
				break;
		}
	}
}
