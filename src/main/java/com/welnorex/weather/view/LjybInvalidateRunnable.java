/*
 * Timed loop that redraws the LJYB_View once per point about every 30 ms and advances pointsDrawn
 * each step. When the loop ends it sends message 123 to the view's handler. An interrupted sleep
 * skips that step's increment.
 */
package com.welnorex.weather.view;

final class LjybInvalidateRunnable implements Runnable {
	final LJYB_View owner;
	
	LjybInvalidateRunnable(LJYB_View p_owner) {
		owner = p_owner;
	}
	
	@Override
	public final void run() {
		for (int i = 0; i < owner.pointCount; i++) {
			try {
				owner.postInvalidate();
				Thread.sleep(30);
				owner.pointsDrawn++;
			} catch (Exception e){
			}
		}
		owner.handler.sendEmptyMessage(123);
	}
}
