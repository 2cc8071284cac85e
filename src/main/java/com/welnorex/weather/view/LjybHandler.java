package com.welnorex.weather.view;

import android.os.Handler;
import android.os.Message;

final class LjybHandler extends Handler {
	final LJYB_View owner;
	
	LjybHandler(LJYB_View p_owner) {
		owner = p_owner;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		// Every message is ignored unless hasRain is set; msg.what is not checked.
		if (owner.hasRain) {
			// The curve is complete: show the drops and start the frame loop.
			owner.ready = true;
			owner.dropCallback.scheduleInvalidate(owner.frameDelay);
		}
	}
}
