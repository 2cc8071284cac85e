package com.welnorex.weather.view;

/**
 * 动画完成监听接口，用于通知外部动画已完成
 */
public interface OnAnimationFinishedListener
{
	/**
	 * 当动画完成时调用此方法
	 */
	void onFinished();
}
