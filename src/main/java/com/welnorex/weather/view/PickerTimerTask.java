/*
 * Each time a timer fires it, sends an empty message to the given handler, so the work runs on
 * that handler's thread.
 */
package com.welnorex.weather.view;

import android.os.Handler;

import java.util.TimerTask;

final class PickerTimerTask extends TimerTask {
	Handler handler;
	final PickerView picker;

    @Override
    public final void run() {
    	handler.sendMessage(handler.obtainMessage());
    }
    
    public PickerTimerTask(PickerView view, Handler h) {
        super();
        this.picker = view;
        this.handler = h;
    }
}
