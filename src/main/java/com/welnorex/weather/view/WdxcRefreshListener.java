/*
 * Single-method callback interface for refresh events.
 */
package com.welnorex.weather.view;

public interface WdxcRefreshListener {

	/**
	 * 刷新时会去回调此方法，在方法内编写具体的刷新逻辑。
	 */	
	void onRefresh();

}
