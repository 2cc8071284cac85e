/*
 * Ticks the countdown once a second on whichever thread runs it, sending message 600 before each
 * decrement until countdown drops below 0.
 */
package com.welnorex.weather.mtq.usercenter;

final class EmailCountdownRunnable implements Runnable {
	final User_Email_BindingActivity parent;

	EmailCountdownRunnable(User_Email_BindingActivity parent) {
		this.parent = parent;
	}

	public final void run() {
		while (parent.countdown >= 0) {
			try {
				Thread.sleep(1000L);
				parent.handler.sendEmptyMessage(600);
			} catch (Exception e) {
				e.printStackTrace();
			}
			parent.countdown--;
		}
	}
}
