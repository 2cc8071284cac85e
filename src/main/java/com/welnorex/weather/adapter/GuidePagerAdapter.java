/*
 * Pages a fixed list of guide views in a ViewPager, adding each view when it is instantiated and
 * removing it when it is destroyed. On the last page, it wires the iv_start_weibo image to
 * WeiboClickListener. That listener calls launchMenu, which starts MenuGroupFragmentActivity with
 * the type, id, title and url given to the constructor and then finishes the guide activity.
 */
package com.welnorex.weather.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.welnorex.weather.mtq.MenuGroupFragmentActivity;
import com.welnorex.weather.mtq.R;

import java.util.List;

/**
 * 使用向导适配器
 * 
 */
public final class GuidePagerAdapter extends PagerAdapter {

	public GuidePagerAdapter(List list, Activity activity, String type, String id, String title,
			String url) {
		pages = list;
		this.activity = activity;
		this.type = type;
		this.id = id;
		this.title = title;
		this.url = url;
	}

	// 打开菜单界面并结束向导
	static void launchMenu(GuidePagerAdapter adapter) {
		Intent intent = new Intent(adapter.activity,
				MenuGroupFragmentActivity.class);
		// The extra keys mix case ("type", "ID", "TITLE", "url"), and the started activity must
		// read these exact names.
		intent.putExtra("type", adapter.type);
		intent.putExtra("ID", adapter.id);
		intent.putExtra("TITLE", adapter.title);
		intent.putExtra("url", adapter.url);
		adapter.activity.startActivity(intent);
		// Finishing right after startActivity takes the guide off the back stack.
		adapter.activity.finish();
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) pages.get(position));
	}

	@Override
	public final void finishUpdate(View container) {
	}

	@Override
	public final int getCount() {
		if (pages != null)
			return pages.size();
		else
			return 0;
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) pages.get(position), 0);
		if (position == pages.size() - 1) {
			// 设置微博按钮事件响应
			ImageView imageWeibo = (ImageView) container
					.findViewById(R.id.iv_start_weibo);
			imageWeibo.setOnClickListener(new WeiboClickListener(this));
		}
		return pages.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public final Parcelable saveState() {
		// No state is saved, and restoreState ignores what it is given.
		return null;
	}

	@Override
	public final void startUpdate(View container) {
	}

	private List pages;
	Activity activity;
	String type;
	String id;
	String title;
	String url;
}
