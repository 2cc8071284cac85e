/*
 * Binds a list of InsuredPersonInfo records to confirmation rows, each showing a numbered heading,
 * name, phone and ID card, plus edit and delete icons. Views are found once per inflated row and
 * kept in an InsuredPersonHolder stored as the row's tag, so recycled rows skip findViewById. Each
 * icon is tagged with its row position and gets a listener that reads that tag and casts the
 * adapter's context to TQBX_TwoConfirm_Activity, so the adapter must be built with that activity.
 */
package com.welnorex.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnorex.weather.model.InsuredPersonInfo;
import com.welnorex.weather.mtq.R;

import java.util.List;

public final class InsuredPersonAdapter2 extends BaseAdapter {
	Context context;
	private List items;

	public InsuredPersonAdapter2(Context context, List items) {
		this.context = context;
		this.items = items;

	}

	/**
	 * Replaces the list and calls notifyDataSetChanged so the widget re-queries getCount and
	 * getView; a null list shows no rows.
	 */
	public final void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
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
		InsuredPersonHolder holder = null;
		if (convertView == null) {
			holder = new InsuredPersonHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_tqbx_confirm, null);
			holder.numberView = (TextView) convertView
					.findViewById(R.id.item_tqbx_confirm_num);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.item_tqbx_confirm_name);
			holder.phoneView = (TextView) convertView
					.findViewById(R.id.item_tqbx_confirm_phone);
			holder.idCardView = (TextView) convertView
					.findViewById(R.id.item_tqbx_confirm_idcard);
			holder.updateButton = (ImageView) convertView
					.findViewById(R.id.item_tqbx_confirm_updata);
			holder.deleteButton = (ImageView) convertView
					.findViewById(R.id.item_tqbx_confirm_detele);
			convertView.setTag(holder);
		} else {
			holder = (InsuredPersonHolder) convertView.getTag();
		}
		// The heading counts from 1: position 0 shows 被投保人1.
		holder.numberView.setText("被投保人" + (position + 1));
		holder.nameView.setText(((InsuredPersonInfo) items.get(position))
				.getName());
		holder.phoneView.setText(((InsuredPersonInfo) items.get(position))
				.getPhone());
		holder.idCardView.setText(((InsuredPersonInfo) items.get(position))
				.getIdCard());
		// Tags are rewritten on every bind because a recycled row may have shown another position,
		// and a new listener is attached each time.
		holder.updateButton.setTag(position);
		holder.updateButton
				.setOnClickListener(new InsuredPersonPickListener(this));
		holder.deleteButton.setTag(position);
		holder.deleteButton
				.setOnClickListener(new InsuredPersonDeleteListener(this));
		return convertView;
	}

}
