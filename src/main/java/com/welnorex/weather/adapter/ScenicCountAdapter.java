/*
 * Shows a sectioned list of ProvinceGroup entries: each group yields a header row with its name
 * and one child row per city, giving the city name and how many tickets it holds. Child rows cache
 * their views in a ScenicCountHolder tag, and each bind attaches a ScenicRegionClickListener that
 * remembers the group and child indexes. The counting methods treat a null group list or a null
 * city list as empty.
 */
package com.welnorex.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnorex.weather.model.ProvinceGroup;
import com.welnorex.weather.mtq.R;

import java.util.List;

/**
 * 景区适配器
 */
public final class ScenicCountAdapter extends GroupedAdapter {

	Context context;
	List groups;

	public ScenicCountAdapter(Context context, List scenicCountGroups) {
		this.context = context;
		groups = scenicCountGroups;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, View convertView,
			ViewGroup parent) {
		LinearLayout layout;
		ScenicCountHolder holder;
		if (convertView == null) {
			holder = new ScenicCountHolder(this);
			// The inflater is fetched from the parent's context through the layout_inflater system
			// service, not from the stored context field.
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
			holder = (ScenicCountHolder) layout.getTag();
		}
		holder.nameView.setText(((ProvinceGroup) groups.get(groupPosition)).getCities().get(childPosition).getName());
		// Visibility is set on each bind so the count and index labels always show in this list.
		holder.countView.setVisibility(View.VISIBLE);
		holder.indexView.setVisibility(View.VISIBLE);
		// A city with null tickets shows 0; otherwise the ticket list size is shown, so three
		// tickets show 3.
		holder.countView.setText(((ProvinceGroup) groups.get(groupPosition)).getCities().get(childPosition).getTickets()==null?"0":""+((ProvinceGroup) groups.get(groupPosition))
				.getCities().get(childPosition).getTickets().size());
		// A new listener per bind captures the current group and child indexes, so a recycled row
		// opens the city it now shows.
		layout.setOnClickListener(new ScenicRegionClickListener(this, groupPosition,
				childPosition));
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
		groupNameView.setText(((ProvinceGroup) groups.get(groupPosition))
				.getName());
		return layout;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((ProvinceGroup) groups.get(groupPosition)).getCities().get(childPosition);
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
		return ((ProvinceGroup) groups.get(groupPosition)).getCities() == null ? 0
				: ((ProvinceGroup) groups.get(groupPosition)).getCities()
						.size();
	}

}
