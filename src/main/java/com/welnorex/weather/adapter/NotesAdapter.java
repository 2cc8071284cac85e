/*
 * Shows PolicyInfo records in item_tqbx_notes rows with image, coverage names, dates, address,
 * code, price and a read-only status label. Each row also has a right-hand view sized to the width
 * passed in and pushed past the row's edge. A tap on that view reports the row position to the
 * PositionClickListener, which may be null. Unlike ChitStateAdapter, the status depends only on
 * the state, so state 1 always reads 正在核保 whatever the pay state.
 */
package com.welnorex.weather.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.welnorex.tools.AppUtils;
import com.welnorex.weather.model.CoverageItem;
import com.welnorex.weather.model.PolicyInfo;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.net.ImageRequester;

import java.util.ArrayList;

public final class NotesAdapter extends BaseAdapter {
	private Context context;
	private ArrayList items;
	/**
	 * Width in pixels of the right-hand view, used both as its width and, negated, as its right
	 * margin.
	 */
	private int width = 0;
	/**
	 * Package-private so that NotesItemClickListener can check it for null and call it.
	 */
	PositionClickListener listener = null;

	public NotesAdapter(Context context,int width, PositionClickListener listener, ArrayList items) {
		this.context = context;
		this.items = items;
		this.width=width;
		this.listener=listener;
	}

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
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		PayForPolicyHolder holder;
		if (convertView == null) {
			holder = new PayForPolicyHolder(this);
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_tqbx_notes,
					null);
			
			holder.view = convertView
					.findViewById(R.id.item_right);

			holder.image = (NetworkImageView) convertView
					.findViewById(R.id.item_tqbx_notes_img);
			holder.name = (TextView) convertView
					.findViewById(R.id.item_tqbx_notes_name);
			holder.insureTime = (TextView) convertView
					.findViewById(R.id.item_tqbx_notes_time);
			holder.time = (TextView) convertView
					.findViewById(R.id.item_tqbx_notes_insuretime);
			holder.address = (TextView) convertView
					.findViewById(R.id.item_tqbx_notes_address);
			holder.orderNum = (TextView) convertView
					.findViewById(R.id.item_tqbx_notes_ordernum);
			holder.price = (TextView) convertView
					.findViewById(R.id.item_tqbx_notes_privce);
			holder.payTime = (TextView) convertView
					.findViewById(R.id.item_tqbx_notes_states);
			holder.imageHelper = new ImageRequester(context);
			convertView.setTag(holder);
		} else {
			holder = (PayForPolicyHolder) convertView.getTag();
		}
		holder.imageHelper.loadNetworkImage(holder.image,((PolicyInfo) items.get(position)).getImageUrl());
		ArrayList list=(ArrayList) ((PolicyInfo) items.get(position)).getCoverages();
		String coverage="";
		// Same comma join as in ChitStateAdapter: names A and B give "A,B", and an empty list
		// leaves the label blank.
		for (int i = 0; i < list.size(); i++) {
			if (TextUtils.isEmpty(coverage)) {
				coverage=((CoverageItem) list.get(i)).getName();
			} else {
				coverage=coverage+","+((CoverageItem) list.get(i)).getName();
			}
		}
		holder.name.setText(coverage);
		// Here the insureTime view receives the start-end range, e.g. yyyy/MM/dd-yyyy/MM/dd, and
		// the time view below receives the first ten characters of the insure time.
		holder.insureTime.setText(((PolicyInfo) items.get(position)).getStartDate().replace(
				"-", "/")
				+ "-"
				+ ((PolicyInfo) items.get(position)).getEndDate().replace("-", "/"));
		holder.time.setText(((PolicyInfo) items.get(position)).getInsureTime()
				.substring(0, 10).replace("-", "/"));
		holder.address.setText(((PolicyInfo) items.get(position)).getRegion()
				+ ((PolicyInfo) items.get(position)).getAddress());
		holder.orderNum.setText(((PolicyInfo) items.get(position)).getPolicyCode());
		// A price of "1250" is divided by 100 and shows as ￥12.5元.
		holder.price.setText("￥"
				+ AppUtils.parseDouble(((PolicyInfo) items.get(position)).getPrice(), 0.00d)
						.doubleValue() / 100 + "元");
		
		String states="";
		switch (Integer.parseInt(((PolicyInfo) items.get(position)).getState())) {
		case 1:
			states="正在核保";
			break;
		case 2:
			states="已生效";
			break;
		case 3:
			states="可申请理赔";
			break;
		case 7:
			states="已取消";
			break;
		case 8:
			states="行程结束";
			break;
		default:
			break;
		}
		// The payTime view carries the state label.
		holder.payTime.setText(states);
		// the right-hand action view is pushed out of sight by a negative margin
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
		params.rightMargin=-width;
		holder.view.setLayoutParams(params);
		// A new listener on each bind captures this row's position, so a recycled row never
		// reports an old one.
		holder.view.setOnClickListener(new NotesItemClickListener(this,position));
		return convertView;
	}

}
