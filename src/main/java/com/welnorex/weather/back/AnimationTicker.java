/*
 * Drives the view's animation by running on a Handler. Each handled message first calls
 * advance(20), which replaces any pending tick with one due 20 ms later and bumps the counters of
 * each enabled effect. It then asks the view to redraw. Calling advance removes pending messages
 * before sending, so at most one tick stays queued after each call.
 */
package com.welnorex.weather.back;

import android.os.Handler;
import android.os.Message;

final class AnimationTicker extends Handler {
	final WeatherAnimalView view;

	AnimationTicker(WeatherAnimalView view) {
		this.view = view;
	}

	public final void advance(long delay) {
		removeMessages(0);
		sendMessageDelayed(obtainMessage(0), delay);
		if (view.showFrames)
			view.frameTicker++;

		if (view.showFlicker) {
			view.flickerStep++;
		}
		if (view.showArc) {
			view.arcFrame++;
		}

		if (view.showGrowingSuns) {
			view.frameTicks++;
			if (view.frameTicks % 12 == 0) {
				view.stage++;
			}
		}
	}

	@Override
	public final void handleMessage(Message msg) {
		advance(20);
		view.postInvalidate();
	}
}
