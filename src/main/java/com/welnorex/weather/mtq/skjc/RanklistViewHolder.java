/*
 * Caches the four text views of one ranking row, so getView finds them once per inflated row and
 * then reads them back from the view's tag.
 */
package com.welnorex.weather.mtq.skjc;

import android.widget.TextView;

final class RanklistViewHolder {
	final RanklistAdapter adapter;
	TextView levelView;
	TextView nameView;
	TextView positionView;
	TextView subNameView;

	RanklistViewHolder(RanklistAdapter adapter) {
		this.adapter = adapter;
	}
}
