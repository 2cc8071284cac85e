/*
 * Shows a list of maps as single text lines, reading each map's "name" value and aligning it with
 * the gravity given to the constructor.
 */
package com.welnorex.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnorex.weather.mtq.R;

import java.util.HashMap;
import java.util.List;

public final class SimpleTextAdapter extends BaseAdapter{
	private Context context;
	private List items;
	private LayoutInflater inflater;
	private int gravity;

	public SimpleTextAdapter(Context context, List items, int gravity) {
		this.context = context;
		this.items = items;
		this.gravity = gravity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wdxc_ss_item, null);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.tv_name);
		// Gravity is set on every call, so reused views keep the adapter's alignment.
		textView.setGravity(gravity);
		// The value is cast to CharSequence, so a non-text name throws ClassCastException, while a
		// missing one passes null.
		textView.setText((CharSequence) ((HashMap<?, ?>)items.get(position)).get("name"));
		return convertView;
	}

}
