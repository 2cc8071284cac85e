/*
 * Forwards a row tap to the adapter's ItemClickCallback, using the position stored in the row
 * layout's tag. When no callback is set, the tap is ignored.
 */
package com.welnorex.weather.adapter;

import android.view.View;

//为每个项目点击事件设置事件响应
final class ItemClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		if (owner.listener != null) {
			int pos = (Integer) v.getTag();
			owner.listener.onItemClick(pos);
		}
	}

	final CheckableListAdapter owner;

	ItemClickListener(CheckableListAdapter checkableListAdapter) {
		owner = checkableListAdapter;
	}
}
