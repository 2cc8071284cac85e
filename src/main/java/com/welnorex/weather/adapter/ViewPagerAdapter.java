/*
 * Supplies a fixed list of prebuilt views to a ViewPager, one per page, with positions wrapped by
 * the list size. Each view is itself the page key, so isViewFromObject compares by identity.
 */
package com.welnorex.weather.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter {

	private List items = null;

	public ViewPagerAdapter(List items) {
		this.items = items;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		ViewPager pager = (ViewPager) container;
		View view = (View) this.items.get(position % this.items.size());
		pager.removeView(view);
	}

	@Override
	public final int getCount() {
		return this.items == null ? 0 : this.items.size();
	}
	
	@Override
	public final Object instantiateItem(View container, int position) {
		View view = (View) this.items.get(position
				% this.items.size());
		// A view can have only one parent, so it is detached from its current pager before being
		// added; that parent is cast to ViewPager.
		if (view.getParent() != null) 
			((ViewPager) view.getParent()).removeView(view);
		ViewPager pager = (ViewPager) container;
		pager.addView(view, 0);
		return view;
	}
	
	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
