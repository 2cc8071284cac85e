/*
 * Binds PolicyInfo records to item_tqbx_chitstate rows: image, joined coverage names, date range,
 * insure date, address, policy code, price, a status label and one action button. The label and
 * the button come from the policy state and, in state 1, from the pay state, the creation time and
 * a 14:00 cutoff on the start date. Each button carries its row position as a tag and gets a
 * ChitStateClickListener, which repeats these tests at click time and calls into the hosting
 * activity. Rows are recycled through ChitStateViewHolder, so each bind resets whatever an earlier
 * row set.
 */
package com.welnorex.weather.adapter;

import android.annotation.SuppressLint;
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

public final class ChitStateAdapter extends BaseAdapter {
	/**
	 * Package-private so that ChitStateClickListener can read context and items directly.
	 */
	Context context;
	ArrayList items;

	public ChitStateAdapter(Context context, ArrayList list) {
		this.context = context;
		this.items = list;
	}

	/**
	 * Keeps the caller's list itself, not a copy, and redraws; a null list shows no rows through
	 * getCount.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ChitStateViewHolder holder;

		if (convertView == null) {
			// Only a fresh row is inflated and searched for its views; the holder, including one
			// ImageRequester per row, is reused on later binds.
			holder = new ChitStateViewHolder(this);
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_tqbx_chitstate, null);
			holder.image = (NetworkImageView) convertView
					.findViewById(R.id.item_tqbx_chitstate_img);
			holder.name = (TextView) convertView
					.findViewById(R.id.item_tqbx_chitstate_name);
			holder.time = (TextView) convertView
					.findViewById(R.id.item_tqbx_chitstate_time);
			holder.insureTime = (TextView) convertView
					.findViewById(R.id.item_tqbx_chitstate_insuretime);
			holder.address = (TextView) convertView
					.findViewById(R.id.item_tqbx_chitstate_address);
			holder.orderNum = (TextView) convertView
					.findViewById(R.id.item_tqbx_chitstate_ordernum);
			holder.price = (TextView) convertView
					.findViewById(R.id.item_tqbx_chitstate_privce);
			holder.status = (TextView) convertView
					.findViewById(R.id.item_tqbx_chitstate_states);
			holder.actionButton = (TextView) convertView
					.findViewById(R.id.item_tqbx_chitstate_detele);
			holder.imageHelper = new ImageRequester(context);
			convertView.setTag(holder);
		} else {
			holder = (ChitStateViewHolder) convertView.getTag();
		}
		holder.imageHelper.loadNetworkImage(holder.image,((PolicyInfo) items.get(position)).getImageUrl());
		ArrayList list=(ArrayList) ((PolicyInfo) items.get(position)).getCoverages();
		String coverage="";
		// Joins coverage names with commas, so names A and B give "A,B"; while the text is still
		// empty the next name goes in without a comma, so an empty first name followed by B gives
		// "B".
		for (int i = 0; i < list.size(); i++) {
			if (TextUtils.isEmpty(coverage)) {
				coverage=((CoverageItem) list.get(i)).getName();
			} else {
				coverage=coverage+","+((CoverageItem) list.get(i)).getName();
			}
		}
		holder.name.setText(coverage);
		// Both dates have their dashes turned into slashes and are joined by a dash, so yyyy-MM-dd
		// input shows as yyyy/MM/dd-yyyy/MM/dd.
		holder.time.setText(((PolicyInfo) items.get(position)).getStartDate().replace(
				"-", "/")
				+ "-"
				+ ((PolicyInfo) items.get(position)).getEndDate().replace("-", "/"));
		// Keeps only the first ten characters of the insure time, the yyyy-MM-dd part; a shorter
		// string throws here.
		holder.insureTime.setText(((PolicyInfo) items.get(position)).getInsureTime()
				.substring(0, 10).replace("-", "/"));
		holder.address.setText(((PolicyInfo) items.get(position)).getRegion()
				+ ((PolicyInfo) items.get(position)).getAddress());
		holder.orderNum.setText(((PolicyInfo) items.get(position)).getPolicyCode());
		// Division binds before concatenation, so a price of "1250" becomes 12.5 and shows as
		// ￥12.5元, while "1200" shows as ￥12.0元 through Double's string form.
		holder.price.setText("￥"
				+ AppUtils.parseDouble(((PolicyInfo) items.get(position)).getPrice(), 0.00d)
						.doubleValue() / 100 + "元");
		 String states="";
		// The listener goes on first, because setOnClickListener makes the button clickable
		// again; a recycled row starts from a blank, inactive button that the cases below fill in.
		holder.actionButton.setOnClickListener(new ChitStateClickListener(this));
		holder.actionButton.setText("");
		holder.actionButton.setBackground(null);
		holder.actionButton.setClickable(false);
		// A state that is not an integer string throws NumberFormatException; states other than 1,
		// 2, 3, 7 and 8 leave both the label and the button blank.
		switch (Integer.parseInt(((PolicyInfo) items.get(position)).getState())) {
		case 1:
			// Pay states other than "1", "8", "10", "2" and "9" leave the label empty and the
			// button inactive.
			if(((PolicyInfo) items.get(position)).getPayState().equals("1")){
				states="未支付";
				holder.actionButton.setText("立即购买");
				holder.actionButton.setBackground(context.getResources().getDrawable(R.drawable.radius_bulesk));
				holder.actionButton.setClickable(true);
			}else if(((PolicyInfo) items.get(position)).getPayState().equals("8")||((PolicyInfo) items.get(position)).getPayState().equals("10")){
				states="支付失败";
				holder.actionButton.setText("立即购买");
				holder.actionButton.setBackground(context.getResources().getDrawable(R.drawable.radius_bulesk));
				holder.actionButton.setClickable(true);
			}else if(((PolicyInfo) items.get(position)).getPayState().equals("2")||((PolicyInfo) items.get(position)).getPayState().equals("9")){
				states="正在核保";
				// within 24 hours of creation the trip can be postponed, otherwise only cancelled
				if (AppUtils.isWithinMinutes(AppUtils.parseTime(
						((PolicyInfo) items.get(position)).getCreateTime(),
						"yyyy-MM-dd HH:mm:ss"), System.currentTimeMillis(), 1440)) {

					// Past 14:00 on the start date neither button appears, although the label
					// still reads 正在核保; ChitStateClickListener must keep the same tests, since it
					// decides from the clock at click time.
					if (System.currentTimeMillis() <= AppUtils.parseTime(
							AppUtils.offsetDate(
									((PolicyInfo) items.get(position)).getStartDate(),
									"yyyy-MM-dd", 0) + " 14:00:00",
							"yyyy-MM-dd HH:mm:ss")) {
						holder.actionButton.setText("推迟行程");
						holder.actionButton.setBackground(context.getResources().getDrawable(R.drawable.radius_bulesk));
						holder.actionButton.setClickable(true);
					}
				}else{
					if (System.currentTimeMillis() <= AppUtils.parseTime(
							AppUtils.offsetDate(
									((PolicyInfo) items.get(position)).getStartDate(),
									"yyyy-MM-dd", 0) + " 14:00:00",
							"yyyy-MM-dd HH:mm:ss")) {
						holder.actionButton.setText("取消保单");
						holder.actionButton.setBackground(context.getResources().getDrawable(R.drawable.radius_bulesk));
						holder.actionButton.setClickable(true);
					}
				}
			}
			break;
		case 2:
			// Shown with the grey background and not clickable; the click listener has no branch
			// for state 2.
			states="已生效";
			holder.actionButton.setText("取消保单");
			holder.actionButton.setBackground(context.getResources().getDrawable(R.drawable.radius_gary));
			holder.actionButton.setClickable(false);
			break;
		case 3:
			states="可申请理赔";
			holder.actionButton.setText("申请理赔");
			holder.actionButton.setBackground(context.getResources().getDrawable(R.drawable.radius_bulesk));
			holder.actionButton.setClickable(true);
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
		holder.status.setText(states);
		// Rewritten on every bind so that a recycled button reports its current row.
		holder.actionButton.setTag(position);
		return convertView;
	}

}
