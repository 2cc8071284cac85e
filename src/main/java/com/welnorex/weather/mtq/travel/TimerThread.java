/*
 * Runs a 100 ms tick loop on its own thread while activity.alive is true, and shares retryCount,
 * loadCount and the ready flags with the activity. Once quadrantsReady is set, any tick whose
 * count modulo 16 is 14, 2, 6 or 10 posts message 8197 with arg1 1, 2, 3 or 4. When retryCount
 * reaches loadCount, it posts 8198 and stops.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Message;

/**
 * Ticks every 100 ms while the activity is alive and triggers the periodic requests.
 */
final class TimerThread extends Thread {

	final Lxj_LD_Activity activity;

	TimerThread(Lxj_LD_Activity activity) {
		this.activity=activity;
	}

	@Override
	public void run() {
		try {
			while (activity.alive) {
				String logString = "time:" + activity.retryCount;
				com.welnorex.weather.Mtq_Application.syncPoint();
				Thread.sleep(100L);
				activity.retryCount += 1;
				if (activity.quadrantsReady) {
					if (activity.markersReady) {
						// loadCount is set only when markersReady is seen, and that flag is then
						// reset, to 16 ticks past the current count. Example: seen at 30 gives 46,
						// so messages go out at 30, 34, 38 and 42 with arg1 1 to 4, and tick 46
						// ends the loop.
						activity.loadCount = 16 + activity.retryCount;
						Lxj_LD_Activity.resetMarkersReady(activity);
						logString = "finalTime:" + activity.loadCount;
						com.welnorex.weather.Mtq_Application.syncPoint();
					}

					if (activity.retryCount < activity.loadCount) {
						if (((activity.retryCount % 16) == 14))
						{
							logString = "time % 960---11111:"
									+ activity.retryCount % 5000 + ",time"
									+ activity.retryCount;
							com.welnorex.weather.Mtq_Application.syncPoint();

							Message msg = new Message();
							msg.what = 8197;
							msg.arg1 = 1;
							activity.handler.sendMessage(msg);
						} else if (((activity.retryCount % 16) == 2))
						{
							logString = "time % 960---2222:"
									+ activity.retryCount % 5000 + ",time"
									+ activity.retryCount;
							com.welnorex.weather.Mtq_Application.syncPoint();
							Message msg = new Message();
							msg.what = 8197;
							msg.arg1 = 2;
							activity.handler.sendMessage(msg);
						} else if (((activity.retryCount % 16) == 6)) {
							logString = "time % 960---3333:"
									+ activity.retryCount % 5000 + ",time"
									+ activity.retryCount;
							com.welnorex.weather.Mtq_Application.syncPoint();
							Message msg = new Message();
							msg.what = 8197;
							msg.arg1 = 3;
							activity.handler.sendMessage(msg);
						} else if (((activity.retryCount % 16) == 10))
						{
							logString = "time % 960---4444:"
									+ activity.retryCount % 5000 + ",time"
									+ activity.retryCount;
							com.welnorex.weather.Mtq_Application.syncPoint();
							Message msg = new Message();
							msg.what = 8197;
							msg.arg1 = 4;
							activity.handler.sendMessage(msg);
						}
					}
					// Time is up: stop counting
					else {
						Message msg = new Message();
						msg.what = 8198;
						activity.handler.sendMessage(msg);
						Lxj_LD_Activity.resetRetryCount(activity);// 初始化进度
						// Clearing alive ends the while loop after this tick.
						activity.alive = false;
					}
				}
			}
			// Also reached when alive is cleared elsewhere, so the reset runs on every normal
			// exit; an interrupt skips it.
			Lxj_LD_Activity.resetQuadrantsReady(activity);
			activity.loadCount = 0;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
