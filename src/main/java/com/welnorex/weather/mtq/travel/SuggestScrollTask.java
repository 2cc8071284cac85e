/*
 * Timer task that moves from the timer thread to the UI thread, because the card switch touches
 * views.
 */
package com.welnorex.weather.mtq.travel;

import java.util.TimerTask;

final class SuggestScrollTask extends TimerTask {
	final TravelHomeFragment home;

	SuggestScrollTask(TravelHomeFragment fragment) {
		super();
		home = fragment;
	}

	@Override
	public final void run() {
		home.getActivity().runOnUiThread(new SuggestScrollRunnable(this));
	}
}
