package com.welnorex.weather.view;

/**
 * 枚举类型：表示方向
 */
public enum Direction
{
	/**
	 * 向右的方向
	 */
	RIGHT,

	/**
	 * 向左的方向
	 */
	LEFT
}
