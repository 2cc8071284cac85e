package com.welnorex.weather.view;

final class SunViewAnimator implements Runnable {
	final SunView sunView;
	SunViewAnimator(SunView sunView) {
		super();
		this.sunView = sunView;
	}

	@Override
	public final void run() {
		// Adds animStep to sunAngle roughly every 10 ms until animFrame reaches animSteps.
		// postInvalidate is usable off the UI thread.
		while(this.sunView.animFrame < this.sunView.animSteps) {
			try {
				Thread.sleep(10L);
				this.sunView.sunAngle += this.sunView.animStep;
				this.sunView.postInvalidate();
			} catch (Exception e) {
				// Interrupted: a newer animation has replaced this one.
				return;
			}

			++this.sunView.animFrame;
		}
	}
}
