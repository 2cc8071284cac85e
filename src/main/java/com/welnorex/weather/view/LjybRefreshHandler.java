/*
 * Self-rescheduling redraw timer for an LJYB_View: each message invalidates the view and queues
 * the next one frameDelay ms later.
 */
package com.welnorex.weather.view;

import android.os.Handler;
import android.os.Message;

final class LjybRefreshHandler extends Handler {
	final LJYB_View owner;
	
	LjybRefreshHandler(LJYB_View p_owner) {
		owner = p_owner;
	}
	
	public final void scheduleInvalidate(long delay) {
		// Dropping the pending message first keeps at most one frame queued, and a delay of 0 ends
		// the loop.
		removeMessages(0);

		if (delay != 0) {
			sendMessageDelayed(obtainMessage(0), delay);
		}

	}

	@Override
	public final void handleMessage(Message msg) {
		owner.postInvalidate();
		scheduleInvalidate(owner.frameDelay);
	}
}
