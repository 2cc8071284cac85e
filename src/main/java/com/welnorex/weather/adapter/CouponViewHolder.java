/*
 * Caches the three views of one coupon row so that CouponAdapter looks them up only once.
 */
package com.welnorex.weather.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CouponViewHolder {
	TextView name;
	ImageView checkMark;
	TextView time;

	final CouponAdapter adapter;

	CouponViewHolder(CouponAdapter adapter) {
		this.adapter = adapter;
	}
}
