/*
 * Caches a city row's name, index and count labels for ScenicCountAdapter, stored as the row's
 * tag.
 */
package com.welnorex.weather.adapter;

import android.widget.TextView;

/**
 * 保单购买页面，景区
 */
final class ScenicCountHolder {
	TextView nameView; // 名字
	TextView indexView;
	TextView countView; // 个数
	final ScenicCountAdapter owner;

	ScenicCountHolder(ScenicCountAdapter adapter) {
		owner = adapter;
	}
}
