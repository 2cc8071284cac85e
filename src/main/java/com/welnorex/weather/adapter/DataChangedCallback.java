/*
 * Lets CheckableListAdapter tell its owner that an item's checked state was toggled.
 */
package com.welnorex.weather.adapter;

//设置视图内容修改回调响应接口
public interface DataChangedCallback {

	public abstract void onDataChanged();
}
