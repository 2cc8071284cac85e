/*
 * Shows a list of KeywordItem objects. Each row gives the item's data text and, when it has one,
 * its time. A TradeHistoryHolder kept in each inflated row's tag lets a recycled row be rebound
 * without new lookups.
 */
package com.welnorex.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnorex.weather.model.KeywordItem;
import com.welnorex.weather.mtq.R;

import java.util.List;

public final class TradeHistoryAdapter2 extends BaseAdapter {
	private List data = null;
	private Context context;

	public TradeHistoryAdapter2(Context c, List d) {
		this.context = c;
		this.data = d;
	}
	
	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TradeHistoryHolder holder = null;
		if (view == null) {
			holder = new TradeHistoryHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.tradehistory_item, null);
			
			holder.dataView = (TextView) view.findViewById(R.id.tv_data);
			holder.timeView = (TextView) view.findViewById(R.id.tv_time);
			
			view.setTag(holder);

		} else {
			holder = (TradeHistoryHolder) view.getTag();

		}
		// Every element of data must be a KeywordItem, or this cast throws.
		KeywordItem item = (KeywordItem) data.get(position);
		// A null or empty time hides the time view with GONE, so it takes no space. VISIBLE is set
		// again when a recycled row gets an item that has a time.
		if (null != item.getTime() && !item.getTime().equals("")) {
			holder.timeView.setVisibility(View.VISIBLE);
			holder.timeView.setText(item.getTime());
		}else{
			holder.timeView.setVisibility(View.GONE);
		}
		holder.dataView.setText(item.getData());
		

		return view;
	}
}
