/*
 * Binds a list of ApplicantInfo records to payment-info rows, each showing a numbered heading,
 * name, phone, ID card, order number, bank and bank account, plus edit and delete icons. The views
 * are found once per inflated row and kept in a PayForItemViewHolder stored as the row's tag. Both
 * icons carry the row position as their tag, and their listeners cast the context to
 * TQBX_PayFor_InforItem_Activity, so the adapter must be built with that activity.
 */
package com.welnorex.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnorex.weather.model.ApplicantInfo;
import com.welnorex.weather.mtq.R;

import java.util.ArrayList;

/**
 * 缴费列表
 */
public final class PayForItemAdapter extends BaseAdapter {
	Context context;
	private ArrayList items;

	public PayForItemAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Replaces the list and calls notifyDataSetChanged so the rows are rebuilt from it; passing
	 * null shows an empty list because getCount then returns 0.
	 */
	public final void setItems(ArrayList items) {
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
		PayForItemViewHolder holder = null;
		if (convertView == null) {
			holder = new PayForItemViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_tqbx_payfor_item, null);
			holder.numberView = (TextView) convertView
					.findViewById(R.id.item_tqbx_payfor_item_num);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.item_tqbx_payfor_item_name);
			holder.phoneView = (TextView) convertView
					.findViewById(R.id.item_tqbx_payfor_item_phone);
			holder.idCardView = (TextView) convertView
					.findViewById(R.id.item_tqbx_payfor_item_idcard);
			holder.orderView = (TextView) convertView
					.findViewById(R.id.item_tqbx_payfor_item_order);
			holder.bankView = (TextView) convertView
					.findViewById(R.id.item_tqbx_payfor_item_bank);
			holder.bankAccountView = (TextView) convertView
					.findViewById(R.id.item_tqbx_payfor_item_bankaccount);
			holder.updateButton = (ImageView) convertView
					.findViewById(R.id.item_tqbx_payfor_item_updata);
			holder.deleteButton = (ImageView) convertView
					.findViewById(R.id.item_tqbx_payfor_item_detele);
			convertView.setTag(holder);
		} else {
			holder = (PayForItemViewHolder) convertView.getTag();
		}
		// The heading counts from 1: position 2 shows 申请人3.
		holder.numberView.setText("申请人" + (position + 1));
		holder.nameView.setText(((ApplicantInfo) items.get(position)).getName());
		holder.phoneView.setText(((ApplicantInfo) items.get(position))
				.getPhone());
		holder.idCardView.setText(((ApplicantInfo) items.get(position))
				.getIdCard());
		holder.orderView.setText(((ApplicantInfo) items.get(position))
				.getOrderNo());
		holder.bankView.setText(((ApplicantInfo) items.get(position))
				.getBankCard());
		holder.bankAccountView.setText(((ApplicantInfo) items.get(position))
				.getBankAccount());
		// Tags are rewritten on every bind because a recycled row may have shown another position,
		// and a new listener is attached each time.
		holder.updateButton.setTag(position);
		holder.updateButton
				.setOnClickListener(new PayForItemUpdateListener(this));
		holder.deleteButton.setTag(position);
		holder.deleteButton
				.setOnClickListener(new PayForItemDeleteListener(this));
		return convertView;
	}


}
