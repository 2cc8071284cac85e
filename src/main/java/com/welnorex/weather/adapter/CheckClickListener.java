/*
 * Flips the checked flag of the CatalogItem at the row index held in the clicked checkbox's tag,
 * then redraws the owning CheckableListAdapter and reports the change through its
 * DataChangedCallback.
 */
package com.welnorex.weather.adapter;

import android.view.View;

import com.welnorex.weather.model.CatalogItem;

//设置选择框点击事件响应
final class CheckClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		// The tag is the row position that getView writes on every bind, so a recycled checkbox
		// always points at its current row.
		int tag = ((Integer) v.getTag()).intValue();
		CatalogItem item = (CatalogItem) owner.items.get(tag);
		item.setChecked(!item.isChecked());// 选中状态取反
		owner.notifyDataSetChanged();// 更新界面显示
		owner.callback.onDataChanged();// 通知数据已修改
	}

	final CheckableListAdapter owner;

	CheckClickListener(CheckableListAdapter checkableListAdapter) {
		owner = checkableListAdapter;
	}
}
