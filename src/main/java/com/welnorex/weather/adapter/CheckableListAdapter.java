/*
 * Backs a list of CatalogItem rows, each with a label and a checkbox. getView inflates or reuses a
 * row, binds the item's text and checked state, and writes the row position into the tags of both
 * the checkbox and the row layout. CheckClickListener uses the tag to toggle the item and fire
 * DataChangedCallback, while ItemClickListener forwards it to ItemClickCallback. The list is held
 * by reference, so the caller and the adapter share the same items.
 */
package com.welnorex.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnorex.weather.model.CatalogItem;
import com.welnorex.weather.mtq.R;

import java.util.List;

/**
 * 带选择框的ListView适配器
 * 
 */
public final class CheckableListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	List items;
	ItemClickCallback listener = null;
	DataChangedCallback callback = null;

	public CheckableListAdapter(Context context, List list,
			ItemClickCallback listener1, DataChangedCallback callback1) {
		items = list;
		listener = listener1;
		callback = callback1;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		// A null list is shown as an empty list instead of failing.
		if (items == null)
			return 0;
		else
			return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CheckItemHolder holder;
		// 创建UI对象
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tqzl_sz_item, null);
			holder = new CheckItemHolder(CheckableListAdapter.this);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.tqzl_checkbox);
			holder.layoutItem = (LinearLayout) convertView
					.findViewById(R.id.layout_item);
			convertView.setTag(holder);
		} else {
			holder = (CheckItemHolder) convertView.getTag();
		}
		// 为不同UI对象赋相应的值
		CatalogItem item = ((CatalogItem) items.get(position));
		holder.contentView.setText(item.getContent());
		holder.checkBox.setChecked(item.isChecked());
		// Both tags must be set again on each bind, because a recycled row still carries the
		// position it showed before.
		holder.checkBox.setTag(position);
		holder.checkBox.setOnClickListener(checkListener);
		holder.layoutItem.setTag(position);
		holder.layoutItem.setOnClickListener(new ItemClickListener(this));
		return convertView;
	}

	/**
	 * One listener serves every row's checkbox; it reads the row from the view tag instead of
	 * capturing a position.
	 */
	View.OnClickListener checkListener = new CheckClickListener(
			CheckableListAdapter.this);

}
