/*
 * Shows a sectioned list of ScenicGroup entries: a header row with each group's name and one child
 * row per ticket showing the ticket name. It reuses the list_item row layout but hides the index
 * and count labels, and child rows get no click listener here. Null group or ticket lists count as
 * empty in the count methods.
 */
package com.welnorex.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnorex.weather.model.ScenicGroup;
import com.welnorex.weather.mtq.R;

import java.util.List;

/**
 * 景点购买页面，景点列表
 */
public final class ScenicListAdapter extends GroupedAdapter {

	private List groups;
	private Context context;

	public ScenicListAdapter(Context context, List scenicGroups) {
		this.context = context;
		groups = scenicGroups;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, View convertView,
			ViewGroup parent) {
		LinearLayout layout;
		ScenicListHolder holder;
		if (convertView == null) {
			holder = new ScenicListHolder(this);
			// The inflater is fetched from the parent's context rather than the stored context
			// field.
			LayoutInflater layoutinflater = (LayoutInflater) parent.getContext()
					.getSystemService("layout_inflater");
			layout = (LinearLayout) layoutinflater.inflate(
					R.layout.list_item, null);
			holder.indexView = (TextView) layout.findViewById(R.id.tv_jd);
			holder.nameView = (TextView) layout.findViewById(R.id.tv_name);
			holder.countView = (TextView) layout.findViewById(R.id.tv_num);
			layout.setTag(holder);
		} else {
			layout = (LinearLayout) convertView;
			holder = (ScenicListHolder) layout.getTag();
		}
		holder.nameView.setText(((ScenicGroup) groups.get(groupPosition)).getTickets().get(childPosition).getName());
		// INVISIBLE rather than GONE keeps the hidden labels' space in the shared list_item
		// layout, so the name sits where it would with the labels shown.
		holder.countView.setVisibility(View.INVISIBLE);
		holder.indexView.setVisibility(View.INVISIBLE);
		return layout;
	}

	@Override
	public View getSectionHeaderView(int groupPosition, View grouplayout, ViewGroup parent) {
		LinearLayout layout;
		if (grouplayout == null) {
			LayoutInflater layoutinflater = (LayoutInflater) parent.getContext()
					.getSystemService("layout_inflater");
			layout = (LinearLayout) layoutinflater
					.inflate(R.layout.header_item, null);
		} else {
			layout = (LinearLayout) grouplayout;
		}
		// Header rows are marked non-clickable on every bind.
		layout.setClickable(false);
		TextView groupNameView = (TextView) layout.findViewById(R.id.textItem);
		groupNameView.setText(((ScenicGroup) groups.get(groupPosition))
				.getName());
		return layout;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the ticket object at the child index, the same one getChildView displays.
		return ((ScenicGroup) groups.get(groupPosition)).getTickets().get(childPosition);
	}

	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public long getChildId(int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildCount(int groupPosition) {
		return ((ScenicGroup) groups.get(groupPosition)).getTickets() == null ? 0
				: ((ScenicGroup) groups.get(groupPosition)).getTickets()
						.size();
	}

}
