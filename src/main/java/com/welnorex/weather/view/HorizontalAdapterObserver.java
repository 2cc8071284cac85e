/*
 * Watches an adapter's data. A change sets the list view's needsReset flag under the view's lock,
 * and an invalidation calls reload. Both then ask for a redraw and a new layout.
 */
package com.welnorex.weather.view;

import android.database.DataSetObserver;

/**
 * 数据变化时让 HorizontalListView 在下次布局时重建子视图（保留滚动位置）；数据失效时整体重载。
 */
final class HorizontalAdapterObserver extends DataSetObserver {
	final HorizontalListView listView;

	HorizontalAdapterObserver(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onChanged() {
		synchronized (listView) {
			listView.needsReset = true;
		}
		listView.invalidate();
		listView.requestLayout();
	}

	@Override
	public final void onInvalidated() {
		listView.reload();
		listView.invalidate();
		listView.requestLayout();
	}
}
