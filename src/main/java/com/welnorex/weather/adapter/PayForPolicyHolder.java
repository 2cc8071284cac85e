/*
 * Holds the views of a policy row (a remote image, several text labels and a plain View) along
 * with an ImageRequester and a final reference to the NotesAdapter passed to its constructor.
 */
package com.welnorex.weather.adapter;

import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.welnorex.weather.net.ImageRequester;

final class PayForPolicyHolder {
	NetworkImageView image;
	TextView name;
	TextView time;
	TextView insureTime;
	TextView address;
	TextView orderNum;
	TextView price;
	TextView payTime;
	View view;
	ImageRequester imageHelper;
	final NotesAdapter owner;

	PayForPolicyHolder(NotesAdapter adapter) {
		owner = adapter;
	}
}
