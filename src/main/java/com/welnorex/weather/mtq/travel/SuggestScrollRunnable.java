/*
 * Advances the fragment's scroll index with wraparound, for example 0, 1, 2, 0 with three
 * suggestions, and switches the card to that entry.
 */
package com.welnorex.weather.mtq.travel;

final class SuggestScrollRunnable implements Runnable {
	final SuggestScrollTask task;

	SuggestScrollRunnable(SuggestScrollTask scrollTask) {
		task = scrollTask;
	}

	@Override
	public final void run() {
		task.home.scrollIndex++;
		if (task.home.scrollIndex > task.home.radarSuggests.size() - 1) {
			task.home.scrollIndex = 0;
		}
		task.home.switchScenic(task.home.scrollIndex);
	}
}
