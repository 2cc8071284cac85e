/*
 * Performs one auto-advance step: it queues message 111 to move the banner forward, and on the
 * last banner (index bannerCount - 1) it also queues 600 to close the screen.
 */
package com.welnorex.weather.huodong;

final class AutoAdvanceTask implements Runnable {
	final Huodong_Activity activity;
  AutoAdvanceTask(Huodong_Activity activity) {
    this.activity = activity;
  }

	@Override
	public final void run() {
		activity.handler.sendEmptyMessage(111);
		if (activity.currentIndex == activity.bannerCount - 1) {
			activity.handler.sendEmptyMessage(600);
		}
	}
}
