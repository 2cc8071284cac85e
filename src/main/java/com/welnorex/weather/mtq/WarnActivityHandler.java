/*
 * Handles messages tied to a showWarnActivity: every message first dismisses the shared loading
 * indicator, and only a message whose what is 1000 then calls showWarnActivity.refreshWarn with
 * the held activity.
 */
package com.welnorex.weather.mtq;

import android.os.Handler;
import android.os.Message;

import com.welnorex.weather.Mtq_Application;

final class WarnActivityHandler extends Handler {

	final showWarnActivity warnActivity;

	WarnActivityHandler(showWarnActivity warnactivity) {
		warnActivity = warnactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		int i = message.what;
		Mtq_Application.dismissLoading();
		switch (i) {
		case 1000:
			showWarnActivity.refreshWarn(warnActivity);
			break;
		}
	}
}
