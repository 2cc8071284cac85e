/*
 * Receives the list position of a tapped CheckableListAdapter row.
 */
package com.welnorex.weather.adapter;

//设置视图中项目点击回调响应接口
public interface ItemClickCallback {

	public abstract void onItemClick(int idx);
}
