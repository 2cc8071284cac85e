/*
 * Supplies a ListView built from the same attributes, with its id cleared. It counts as ready to
 * pull when it is empty, or when item 0 is first and its top is not above the top padding.
 */
package com.welnorex.weather.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 可下拉刷新的 ListView。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		listView.setId(View.NO_ID);
		return listView;
	}

	@Override
	protected boolean isReadyForPull() {
		ListView listView = getRefreshableView();
		if (listView.getChildCount() == 0) {
			return true;
		}
		return listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}
}
