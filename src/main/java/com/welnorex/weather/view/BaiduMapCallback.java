/*
 * Callback invoked when the map chooser's layout_baidu_map row is tapped.
 */
package com.welnorex.weather.view;

public interface BaiduMapCallback {
	void onBaiduSelected();
}
