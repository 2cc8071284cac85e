/*
 * Caches one applicant row's views, stored as the row's tag, so PayForItemAdapter finds them only
 * when the row is first inflated.
 */
package com.welnorex.weather.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 缴费列表
 */
final class PayForItemViewHolder {
	TextView numberView;
	TextView nameView;
	TextView idCardView;
	TextView phoneView;
	TextView orderView;
	TextView bankView;
	TextView bankAccountView;
	ImageView updateButton;
	ImageView deleteButton;
	final PayForItemAdapter owner;

	PayForItemViewHolder(PayForItemAdapter adapter) {
		owner = adapter;
	}
}
