/*
 * Touch listener that consumes every touch event, because onTouch returns true, so the view it is
 * set on never handles touches itself.
 */
package com.welnorex.weather.mtq.scenicsearch;

import android.view.MotionEvent;
import android.view.View;

/**
 * 不响应触摸
 * */
final class NoTouchListener implements View.OnTouchListener {

	final ScenicMapFragment owner;

    /**
     * 构造函数
     * */
	NoTouchListener(ScenicMapFragment owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
