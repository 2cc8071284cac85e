/*
 * Starts the menu screen and closes the guide when the last guide page's image is tapped, by
 * calling GuidePagerAdapter.launchMenu.
 */
package com.welnorex.weather.adapter;

import android.view.View;

//微博按钮点击事件响应
final class WeiboClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		GuidePagerAdapter.launchMenu(owner);
	}

	final GuidePagerAdapter owner;

	WeiboClickListener(GuidePagerAdapter pagerAdapter) {
		owner = pagerAdapter;
	}
}
