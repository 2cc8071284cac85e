/*
 * Holds the two line views, the name text and the image of one VipAdapter row, kept as its tag for
 * reuse.
 */
package com.welnorex.weather.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class VipHolder {

	TextView lineXView;
	TextView lineYView;
	TextView nameView;
	ImageView selectView;

	final VipAdapter owner;

	VipHolder(VipAdapter adapter) {
		super();
		owner = adapter;
	}

}
