/*
 * Lists InsuredPerson entries, each row showing a numbered heading, name, phone and ID card, with
 * edit and delete icons. Both icons carry the row position as a tag. PersonSelectClickListener and
 * PersonDeleteClickListener read that tag and act on the hosting TQBX_Confirm_Activity through
 * this adapter's context.
 */
package com.welnorex.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnorex.weather.model.InsuredPerson;
import com.welnorex.weather.mtq.R;

import java.util.ArrayList;

public final class InsuredPersonAdapter extends BaseAdapter {
	/**
	 * Package-private because both click listeners cast it to TQBX_Confirm_Activity.
	 */
	Context context;
	private ArrayList items;

	public InsuredPersonAdapter(Context context, ArrayList list) {
		this.context = context;
		this.items = list;
	}

	/**
	 * Uses the caller's own list instance and redraws; null shows no rows.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public  int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public  Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public  long getItemId(int position) {
		return position;
	}

	@Override
	public  View getView(int position, View convertView,
			ViewGroup parent) {
		InsuredPersonViewHolder holder;
		if (convertView == null) {
			holder = new InsuredPersonViewHolder(this);
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_tqbx_confirm, null);
			holder.index = (TextView) convertView
					.findViewById(R.id.item_tqbx_confirm_num);
			holder.name = (TextView) convertView
					.findViewById(R.id.item_tqbx_confirm_name);
			holder.phone = (TextView) convertView
					.findViewById(R.id.item_tqbx_confirm_phone);
			holder.idCard = (TextView) convertView
					.findViewById(R.id.item_tqbx_confirm_idcard);
			holder.updateButton = (ImageView) convertView
					.findViewById(R.id.item_tqbx_confirm_updata);
			holder.deleteButton = (ImageView) convertView
					.findViewById(R.id.item_tqbx_confirm_detele);
			convertView.setTag(holder);
		} else {
			holder = (InsuredPersonViewHolder) convertView.getTag();
		}
		// Headings count from one, so position 0 shows 被投保人1.
		holder.index.setText("被投保人" + (position+1));
		holder.name.setText(((InsuredPerson) items.get(position)).getName());
		holder.phone.setText(((InsuredPerson) items.get(position)).getPhone());
		holder.idCard.setText(((InsuredPerson) items.get(position)).getIdCard());
		// Tags and listeners are set on every bind, so a recycled row's icons report its current
		// position.
		holder.updateButton.setTag(position);
		holder.updateButton.setOnClickListener(new PersonSelectClickListener(this));
		holder.deleteButton.setTag(position);
		holder.deleteButton.setOnClickListener(new PersonDeleteClickListener(this));
		return convertView;
	}

}
