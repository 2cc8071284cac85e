/*
 * Slides a view horizontally from msg.arg1 to msg.arg2 for a wdxcSwipeListView. It takes roughly
 * tenth-sized steps every 10 ms and invalidates the list after each. Setup happens only while step
 * is 0; until reset, every message, whether self-sent or external, just advances start by step.
 * Gaps below 10 pixels are applied at once.
 */
package com.welnorex.weather.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

@SuppressLint("HandlerLeak")
final class WdxcSwipeScrollHandler extends Handler {
	final wdxcSwipeListView listView;
	WdxcSwipeScrollHandler(wdxcSwipeListView p_listView) {
		listView = p_listView;
	}
	
	/** 每次移动的步长 */
	int step = 0;
	/** 当前位置，初始为开始移动的位置 */
	int start;
	/** 移动结束的位置 */
	int end;
	/** 待移动的view */
	View target;
	
	private boolean running = false;
	private void reset() {
		running = false;
		step = 0;
	}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (step == 0) {
			if (running) {
				return;
			}
			running = true;
			
			target = (View) msg.obj;
			start = msg.arg1;
			end = msg.arg2;
			// Example: start 300 and end 0 give step -30, so the view returns to 0 after about ten
			// ticks.
			step = (int) (10 * (end - start) * 1.0 / 100);
			
			if (step < 0 && step >= 0) {
				step = -1;
			} else if (step > 0 && step <= 0){
				step = 1;
			}
			
			if ( Math.abs(end - start) < 10 ) {
				target.scrollTo(end, 0);
				reset();
				return ;
			}
		}
		start = start + step;
		boolean stop = false;
		// Passing end means stopping, and the overshoot is clamped so the last scroll lands
		// exactly on end before reset.
		if ( (step > 0 && start > end) || (step < 0 && start < end) ) {
			stop = true ;
		}
		if (stop) {
			start = end ;
		}
		target.scrollTo(start, 0);
		listView.invalidate();
		if (stop == false) {
			sendEmptyMessageDelayed(0, 10) ;
		} else {
			reset();
		}
	}
}
