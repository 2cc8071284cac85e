/*
 * Caches one scenic row's two title views for ExploreScenicAdapter to rebind on reuse.
 */
package com.welnorex.weather.adapter;

import android.widget.TextView;

final class ExploreScenicHolder {
	
	final ExploreScenicAdapter adapter;
	ExploreScenicHolder(ExploreScenicAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView smallTitleView;
	TextView bigTitleView;
}
