/*
 * Fills a list widget with one hot-scenic row per entry of a raw list, showing each entry's "name"
 * map value in the row's scenic label. The inflater is built once in the constructor, and getView
 * reuses any recycled row, inflating only when none is passed in.
 */
package com.welnorex.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnorex.weather.mtq.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 热门景点适配器
 */
@SuppressWarnings("unchecked")
public final class HotScenicAdapter extends BaseAdapter {
	Context context;
	ArrayList items;
	LayoutInflater inflater;

	public HotScenicAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return items != null ? items.size() : 0;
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tqs_hotscenic_select_item,
					null);
		}
		((TextView) convertView.findViewById(R.id.tv_scenic)).setText(((HashMap) items
				.get(position)).get("name").toString());
		return convertView;
	}
}
