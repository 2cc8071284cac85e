/*
 * Caches one insured-person row's views, stored as the row's tag, so InsuredPersonAdapter2 finds
 * them only when the row is first inflated.
 */
package com.welnorex.weather.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 被保险人
 */
final class InsuredPersonHolder {
	TextView numberView;
	TextView nameView;
	TextView idCardView;
	TextView phoneView;
	ImageView updateButton;
	ImageView deleteButton;
	final InsuredPersonAdapter2 owner;

	InsuredPersonHolder(InsuredPersonAdapter2 adapter) {
		owner = adapter;
	}
}
