package com.welnorex.weather.view;

/**
 * RadioGroup 中某个按钮被选中时回调，参数为该按钮的 id。
 */
public interface IndexListener {
	void onIndex(int viewId);
}
