/*
 * Supplies the grouped city picker. Each CityGroup in groups is a section whose header shows its
 * name, and each of its children is a row showing the child's name. When the child's hasNum() is
 * true, the row also shows its num text and the jd view. Every child row gets a fresh
 * ChildClickListener bound to its group and child index, and the counts treat a null group list or
 * a null child list as empty.
 */
package com.welnorex.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnorex.model.CityGroup;
import com.welnorex.weather.mtq.R;

import java.util.List;

//城市选择界面ListView适配器
public final class CityGroupAdapter extends GroupedAdapter {

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		// The group index is resolved first and the child index within that group second, so both
		// must be in range.
		return ((CityGroup) groups.get(groupPosition)).getChildren().get(childPosition);
	}

	@Override
	public final long getChildId(int position) {
		return position;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
		LinearLayout layout = null;
		GroupHolder holder;
		if (convertView == null) {
			holder = new GroupHolder(this);
			// The inflater comes from the parent's context; the context stored in the field is
			// used only by ChildClickListener.
			LayoutInflater layoutinflater = (LayoutInflater) parent.getContext()
					.getSystemService("layout_inflater");
			layout = (LinearLayout) layoutinflater.inflate(R.layout.list_item,
					null);
			holder.jdView = (TextView) layout.findViewById(R.id.tv_jd);
			holder.nameView = (TextView) layout.findViewById(R.id.tv_name);
			holder.numView = (TextView) layout.findViewById(R.id.tv_num);
			layout.setTag(holder);
		} else {
			layout = (LinearLayout) convertView;
			holder = (GroupHolder) layout.getTag();
		}
		
		// The name is set on every call because a recycled row still shows the previous child's
		// text.
		holder.nameView.setText(((CityGroup) ((CityGroup) groups.get(groupPosition))
				.getChildren().get(childPosition)).getName());
		// 根据类型显示不同界面
		if (((CityGroup) ((CityGroup) groups.get(groupPosition)).getChildren().get(childPosition)).hasNum()) {
			// The num and jd views toggle together. INVISIBLE, not GONE, keeps the space they
			// take, so rows with and without a number keep the same layout.
			holder.numView.setVisibility(View.VISIBLE);
			holder.jdView.setVisibility(View.VISIBLE);
			holder.numView.setText(((CityGroup) ((CityGroup) groups.get(groupPosition))
					.getChildren().get(childPosition)).getNum());
		} else {
			holder.numView.setVisibility(View.INVISIBLE);
			holder.jdView.setVisibility(View.INVISIBLE);
		}
		// A new listener on each bind replaces the one tied to the row's previous position.
		layout.setOnClickListener(new ChildClickListener(this, groupPosition, childPosition));
		return layout;
	}

	@Override
	public final int getChildCount(int groupPosition) {
		if (((CityGroup) groups.get(groupPosition)).getChildren() == null)
			return 0;
		else
			return ((CityGroup) groups.get(groupPosition)).getChildren().size();
	}

	@Override
	public final int getGroupCount() {
		if (groups == null)
			return 0;
		else
			return groups.size();
	}

	@Override
	public final View getSectionHeaderView(int i, View view, ViewGroup viewgroup) {
		LinearLayout linearlayout = null;
		if (view == null) {
			LayoutInflater layoutinflater = (LayoutInflater) viewgroup
					.getContext().getSystemService("layout_inflater");
			linearlayout = (LinearLayout) layoutinflater.inflate(
					R.layout.header_item, null);
		} else {
			linearlayout = (LinearLayout) view;
		}
		// The header itself is set not to take taps, and it gets no click listener.
		linearlayout.setClickable(false);
		TextView textview = (TextView) linearlayout.findViewById(R.id.textItem);
		textview.setText(((CityGroup) groups.get(i)).getName());
		return linearlayout;
	}

	public CityGroupAdapter(Context context, List list) {
		this.context = context;
		groups = list;
	}

	Context context;
	List groups;

}
