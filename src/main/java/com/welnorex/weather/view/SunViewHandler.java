/*
 * Handler that calls postInvalidate on its SunView for every message, then passes the message to
 * the base Handler.
 */
package com.welnorex.weather.view;

import android.os.Handler;
import android.os.Message;

final class SunViewHandler extends Handler {
	final SunView sunView;
	SunViewHandler(SunView sunView) {
		super();
		this.sunView = sunView;
	}

	@Override
	public final void handleMessage(Message message) {
		this.sunView.postInvalidate();
		super.handleMessage(message);
	}
}
