package com.welnorex.weather.view;

/**
 * 方向改变监听器接口
 */
public interface OnDirectionChangedListener
{
	/**
	 * 当方向改变时调用此方法
	 * @param direction 方向（左或右）
	 * @param speed 速度
	 */
	void onDirectionChanged(Direction direction, int speed);
}
