/*
 * Animates a view's horizontal scroll from msg.arg1 to msg.arg2 in steps of about a tenth of the
 * distance, one every 10 ms, and redraws the list view after each step. The first message, with
 * step 0, sets up the run from obj, arg1 and arg2. Later self-sent messages carry no data and only
 * advance start. A message arriving mid-run counts as one more step, not a new animation.
 * Distances under 10 pixels jump straight to the end.
 */
package com.welnorex.weather.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

@SuppressLint("HandlerLeak")
final class WdfwSwipeScrollHandler extends Handler{
	final wdfwSwipeListView listView;
	WdfwSwipeScrollHandler(wdfwSwipeListView p_listView) {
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
			// Example: start 0 and end 200 give step 20, about ten ticks; start 0 and end -55 give
			// (int)-5.5, which is -5.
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
		// The run stops only once start passes end and then clamps to end. For example, 0 toward
		// 55 in steps of 5 reaches 55 and takes one more tick to finish.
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
