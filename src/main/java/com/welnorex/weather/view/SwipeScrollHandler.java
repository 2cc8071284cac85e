/*
 * Scrolls a view horizontally in ticks 10 ms apart. The first message carries the view in obj, the
 * start x in arg1 and the target x in arg2. The handler then steps a tenth of the distance per
 * tick until it passes the target, clamps to it and resets.
 */
package com.welnorex.weather.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 处理滑动滚动的Handler类，用于平滑滚动到目标位置
 */
@SuppressLint("HandlerLeak")
final class SwipeScrollHandler extends Handler {

	// 滚动步长，控制滚动的速度和方向
	int scrollStep = 0;
	
	// 开始X坐标，记录滚动操作的起始位置
	int startX;

	// 目标X坐标，指示滚动操作希望到达的位置
	int targetX;

	// 目标视图，指示正在执行滚动操作的视图
	View targetView;
	
	// 标记滚动操作是否正在进行
	private boolean running = false;

	// 包含此Handler的SwipeListView实例
	final wdxcSwipeListView owner;

	/**
	 * 构造函数，初始化SwipeScrollHandler
	 * @param owner 包含此Handler的SwipeListView实例
	 */
	SwipeScrollHandler(wdxcSwipeListView owner) {
		super();
		this.owner = owner;
	}

	/**
	 * 重置滚动状态，准备下一次滚动操作
	 */
	private void reset() {
		running = false;
		scrollStep = 0;
	}

	/**
	 * 处理接收到的消息，执行滚动逻辑
	 * @param msg 接收到的消息
	 */
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// A non-zero step means a scroll is under way, so any incoming message only advances one
		// tick and its view and positions are ignored.
		if (this.scrollStep == 0) {
			if (running) {
				return;
			}
			running = true;
			// 初始化滚动参数
			targetView = (View) msg.obj;
			startX = msg.arg1;
			targetX = msg.arg2;
			// For example, start 100 and target 0 give a step of 10: x goes 90, 80 ... 0, then -10
			// overshoots and is clamped to 0 on the eleventh tick.
			scrollStep = (int) ((startX - targetX) * 10 * 1.0 / 100.0);
			if (scrollStep < 0 && scrollStep >= 0) {
				scrollStep = -1;
			} else if (scrollStep > 0 && scrollStep <= 0) {
				scrollStep = 1;
			}
			// 如果滚动距离很小，直接跳转到目标位置
			if (Math.abs(targetX - startX) < 10) {
				targetView.scrollTo(targetX, 0);
				reset();
				return;
			}
		}

		startX = startX - scrollStep;
		// 确定是否到达目标位置
		boolean isFinished = ((scrollStep > 0 && startX < targetX) || (scrollStep < 0 && startX > targetX));

		if (isFinished) {
			startX = targetX;
		}

		targetView.scrollTo(startX, 0);
		SwipeScrollHandler.this.owner.invalidate();

		if (!isFinished) {
			// 如果未完成滚动，延迟10毫秒后继续处理
			SwipeScrollHandler.this.sendEmptyMessageDelayed(0, 10);
		} else {
			// 如果完成滚动，重置状态
			reset();
		}
	}
}
