/*
 * Shows Coupon objects as rows with a check mark, name and time, recycling rows through
 * CouponViewHolder. The mark follows each coupon's isChecked flag; the adapter never changes that
 * flag itself, so a new selection appears once the list is redrawn, for instance through setItems.
 */
package com.welnorex.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnorex.weather.model.Coupon;
import com.welnorex.weather.mtq.R;

import java.util.List;

public final class CouponAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public CouponAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Keeps the given list, not a copy, and redraws; null gives zero rows.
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
		CouponViewHolder holder;
		if (convertView == null) {
			holder = new CouponViewHolder(this);
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_tqbx_confirm_coupon,
					null);
			holder.checkMark = (ImageView) convertView
					.findViewById(R.id.item_tqbx_confirm_coupon_ischeck);
			holder.name = (TextView) convertView
					.findViewById(R.id.item_tqbx_confirm_coupon_name);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}
		// Both branches set visibility, so a recycled row never keeps a stale mark; INVISIBLE
		// rather than GONE keeps the mark's space in the layout.
		if(((Coupon) items.get(position)).isChecked()){
			holder.checkMark.setVisibility(View.VISIBLE);
		}else{
			holder.checkMark.setVisibility(View.INVISIBLE);
		}
		holder.name.setText(((Coupon) items.get(position)).getName());
		holder.time.setText(((Coupon) items.get(position)).getTime());
		return convertView;
	}

}
