package com.welnorex.weather.view;

/**
 * RefreshableView 的刷新回调。
 */
public interface RefreshListener {

	/**
	 * 刷新时会去回调此方法，在方法内编写具体的刷新逻辑。
	 */
	void onRefresh();

}
