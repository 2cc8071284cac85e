/*
 * Drives the resend countdown: it posts the remaining seconds to the activity's handler as message
 * 600, sleeps one second, and repeats until the count reaches zero.
 */
package com.welnorex.weather.mtq.usercenter;

import android.os.Message;

final class CountdownRunnable implements Runnable {
	final User_Login_For_Verify_Activity activity;

	CountdownRunnable(User_Login_For_Verify_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Example: countdown 60 posts 60, 59, ... 0 over about sixty seconds; LoginVerifyHandler
		// re-enables resend on the 0 message.
		while (activity.countdown >= 0) {
			Message msg = new Message();
			msg.what = 600;
			msg.arg1 = activity.countdown;
			activity.handler.sendMessage(msg);
			// Stops right after posting 0, so the count is never decremented below zero here.
			if (msg.arg1 <= 0) {
				break;
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Decremented after the sleep, so each value is shown for about a second; an interrupt
			// only shortens that wait.
			--activity.countdown;
		}
	}
}
