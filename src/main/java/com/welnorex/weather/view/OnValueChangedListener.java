package com.welnorex.weather.view;

/**
 * 数值改变监听接口
 */
public interface OnValueChangedListener {

	/**
	 * 当数值改变时调用此方法
	 * @param newValue 新的数值
	 */
	void onValueChanged(int newValue);
}
