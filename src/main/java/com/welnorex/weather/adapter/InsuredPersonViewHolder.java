/*
 * Caches one insured-person row's text views and its edit and delete icons, found once when
 * InsuredPersonAdapter inflates the row.
 */
package com.welnorex.weather.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class InsuredPersonViewHolder {
	TextView index;
	TextView name;
	TextView phone;
	TextView idCard;
	ImageView updateButton;
	ImageView deleteButton;
	
	final InsuredPersonAdapter adapter;

	InsuredPersonViewHolder(InsuredPersonAdapter adapter) {
		this.adapter = adapter;
	}
	
}
