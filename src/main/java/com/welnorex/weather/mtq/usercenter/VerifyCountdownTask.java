/*
 * Counts down the register screen's countdownSeconds once a second on a worker thread, posting
 * each value, the final 0 included, to the handler as message 600.
 */
package com.welnorex.weather.mtq.usercenter;

import android.os.Message;

final class VerifyCountdownTask implements Runnable {
	final User_Register_For_Verify_Activity activity;

	VerifyCountdownTask(User_Register_For_Verify_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		while (activity.countdownSeconds >= 0) {
			Message msg = new Message();
			msg.what = 600;
			msg.arg1 = activity.countdownSeconds;
			activity.handler.sendMessage(msg);
			if (msg.arg1 <= 0) {
				break;
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// An interrupted sleep is only logged, so the count still drops by one.
			--activity.countdownSeconds;
		}
	}
}
