/*
 * On message 200, thanks the user and closes the feedback screen with a slide-out animation; other
 * messages are ignored.
 */
package com.welnorex.weather.mtq.usercenter;

import android.os.Handler;
import android.os.Message;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.mtq.R;

final class TicklingHandler extends Handler {
	final User_Tickling_Activity activity;

	TicklingHandler(User_Tickling_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 反馈提交成功
		case 200:
			new MyToast(activity.context, "感谢您的反馈", 1000);
			activity.finish();
			activity.overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		}
	}
}
