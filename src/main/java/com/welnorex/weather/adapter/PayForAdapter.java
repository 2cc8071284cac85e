/*
 * Binds a list of PolicyInfo records to payment rows showing a remote image, joined coverage
 * names, date range, insure date, address, policy code, price and pay time, plus a button. Views
 * and an ImageRequester are created once per inflated row and kept in a PayForViewHolder tag. The
 * button carries its row position, which PayForPolicyClickListener uses to read this adapter's
 * items.
 */
package com.welnorex.weather.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.welnorex.tools.AppUtils;
import com.welnorex.weather.model.CoverageItem;
import com.welnorex.weather.model.PolicyInfo;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.net.ImageRequester;

import java.util.ArrayList;

/**
 * 保单缴费适配器
 */
public final class PayForAdapter extends BaseAdapter {
	Context context;
	ArrayList items;

	public PayForAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Swaps in a new list and calls notifyDataSetChanged so the rows are rebuilt from it.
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
		PayForViewHolder holder = null;
		if (convertView == null) {
			holder = new PayForViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_tqbx_payfor, null);
			holder.image = (NetworkImageView) convertView
					.findViewById(R.id.item_tqbx_payfor_img);
			holder.name = (TextView) convertView
					.findViewById(R.id.item_tqbx_payfor_name);
			holder.time = (TextView) convertView
					.findViewById(R.id.item_tqbx_payfor_time);
			holder.insureTime = (TextView) convertView
					.findViewById(R.id.item_tqbx_payfor_insuretime);
			holder.address = (TextView) convertView
					.findViewById(R.id.item_tqbx_payfor_address);
			holder.orderNum = (TextView) convertView
					.findViewById(R.id.item_tqbx_payfor_ordernum);
			holder.price = (TextView) convertView
					.findViewById(R.id.item_tqbx_payfor_privce);
			holder.payTime = (TextView) convertView
					.findViewById(R.id.item_tqbx_payfor_paytime);
			holder.button = (TextView) convertView
					.findViewById(R.id.item_tqbx_payfor_bt);
			// Each inflated row gets its own ImageRequester, which recycled rows keep reusing
			// through the holder.
			holder.imageHelper = new ImageRequester(context);
			convertView.setTag(holder);
		} else {
			holder = (PayForViewHolder) convertView.getTag();
		}
		holder.imageHelper.loadNetworkImage(holder.image,
				((PolicyInfo) items.get(position)).getImageUrl());
		ArrayList list = (ArrayList) ((PolicyInfo) items.get(position))
				.getCoverages();
		String name = "";
		// Coverage names are joined with commas, so names A and B give "A,B"; while the string is
		// still empty the next name is assigned without a comma. The coverage list must be
		// non-null.
		for (int i = 0; i < list.size(); i++) {
			if (TextUtils.isEmpty(name))
				name = ((CoverageItem) list.get(i)).getName();
			else
				name += "," + ((CoverageItem) list.get(i)).getName();
		}
		holder.name
				.setText(name);
		// Dashes in both dates become slashes and the two are joined by a dash, so a-b-c and x-y-z
		// show as a/b/c-x/y/z.
		holder.time.setText(((PolicyInfo) items.get(position)).getStartDate()
				.replace("-", "/")
				+ "-"
				+ ((PolicyInfo) items.get(position)).getEndDate().replace("-",
						"/"));
		// Only the first 10 characters of the insure time are kept, so it must have at least 10
		// characters, and its dashes become slashes.
		holder.insureTime
				.setText(((PolicyInfo) items.get(position)).getInsureTime()
						.substring(0, 10).replace("-", "/"));
		// Province and address are concatenated with no separator.
		holder.address
				.setText(((PolicyInfo) items.get(position)).getProvince()
						+ ((PolicyInfo) items.get(position)).getAddress());
		holder.orderNum
				.setText(((PolicyInfo) items.get(position)).getPolicyCode());
		// The parsed price is divided by 100 before display, so a value of 1250 shows as ￥12.5元.
		holder.price
				.setText("￥"
						+ AppUtils.parseDecimal(
								((PolicyInfo) items.get(position)).getPrice(),
								0.0).doubleValue() / 100 + "元");
		// A non-empty pay time is cut to its first 16 characters; an empty one clears the label.
		if (!TextUtils.isEmpty(((PolicyInfo) items.get(position)).getPayTime()))
			holder.payTime
					.setText(((PolicyInfo) items.get(position)).getPayTime()
							.substring(0, 16));
		else
			holder.payTime.setText("");
		
		// The position tag is reset on every bind so a recycled button reports the row it now
		// shows.
		holder.button.setTag(position);
		holder.button.setOnClickListener(new PayForPolicyClickListener(this));
		return convertView;
	}

}
