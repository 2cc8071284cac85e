/*
 * A single callback with no arguments; implementers put their reaction in onAction.
 */
package com.welnorex.weather.view;

/**
 * ClipView 画好裁剪框后的回调。
 */
public interface ActionListener {
	void onAction();
}
