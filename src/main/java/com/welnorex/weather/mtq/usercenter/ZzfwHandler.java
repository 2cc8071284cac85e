/*
 * On message 600, redraws the head image and page background from the application-wide headBitmap
 * and maskBitmap, using whatever they hold when the message is handled.
 */
package com.welnorex.weather.mtq.usercenter;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.welnorex.weather.Mtq_Application;

final class ZzfwHandler extends Handler {

	final User_zzfw_Activity activity;

	ZzfwHandler(User_zzfw_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 刷新头像和背景
		case 600:
			activity.headImage.setImageBitmap(Mtq_Application.headBitmap);
			activity.mainLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
			break;
		}
	}
}
