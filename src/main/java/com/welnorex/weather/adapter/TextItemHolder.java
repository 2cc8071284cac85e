package com.welnorex.weather.adapter;

import android.widget.TextView;

/**
 * Row holder with a label and a detail text, tied to the ClipCallback that created it.
 */
final class TextItemHolder {
	TextView label;

	TextView detail;

	final ClipCallback owner;

	TextItemHolder(ClipCallback adapter) {
		owner = adapter;
	}
}
