/*
 * Caches a ticket row's name, index and count labels for ScenicListAdapter, stored as the row's
 * tag.
 */
package com.welnorex.weather.adapter;

import android.widget.TextView;

/**
 * 景点购买页面，景点列表
 * 
 */
final class ScenicListHolder {
	TextView nameView; // 名字
	TextView indexView;
	TextView countView; // 个数
	final ScenicListAdapter owner;

	ScenicListHolder(ScenicListAdapter adapter) {
		owner = adapter;
	}
}
