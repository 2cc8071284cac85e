/*
 * Shows a diagnostic toast whenever any message arrives, no matter what the message contains.
 */
package com.welnorex.weather.mtq.usercenter;

import android.os.Handler;
import android.os.Message;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.MyToast;
import com.welnorex.weather.pay.PayConfig;

final class AboutUsHandler extends Handler {

	final About_Us_Activity	activity;

	AboutUsHandler(About_Us_Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		// The message's what and data are ignored, so every message produces the same comma-joined
		// text: market code, then version info, then device info, with 1500 passed to MyToast.
		new MyToast(activity.context, PayConfig.getMarketCode() + "," + AppUtils.getVersionInfo(activity.context, 2) + ","
				+ AppUtils.getDeviceInfo(activity.context), 1500);
	}

}
