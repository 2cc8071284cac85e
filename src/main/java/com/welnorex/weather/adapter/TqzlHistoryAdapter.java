/*
 * Builds history rows from HashMap records with a formatted "time", a "name" title and a "data"
 * body. Each row also has a right-hand view sized from itemWidth. Taps on it go through
 * HistoryClickListener to the HistoryItemListener given to the constructor. Holders are created at
 * inflation and stored in the view's tag for reuse.
 */
package com.welnorex.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;

import java.util.HashMap;
import java.util.List;

public final class TqzlHistoryAdapter extends BaseAdapter {
	private Context context = null;
	/**
	 * Width in pixels given to the right-hand view; the same value, negated, becomes its right
	 * margin.
	 */
	private int itemWidth = 0;
	private List data = null;
	/**
	 * Read by HistoryClickListener when a click happens; null makes the right-hand view ignore
	 * taps.
	 */
	HistoryItemListener listener = null;
	
	public TqzlHistoryAdapter(Context c, int width,HistoryItemListener l, List d) {
		this.context = c;
		this.itemWidth = width;
		this.listener = l;
		this.data = d;
	}



	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TqzlHistoryHolder holder = null;
		if (view == null) {
			// Passing the parent without attaching keeps the row's root layout parameters.
			view = LayoutInflater.from(context).inflate(
					R.layout.tqzl_history_list_item_layout, parent, false);
			holder = new TqzlHistoryHolder(this);

			holder.leftView = view.findViewById(R.id.item_left);
			holder.rightView = view.findViewById(R.id.item_right);
			holder.rightText = (TextView) view.findViewById(R.id.item_right_txt);
			
			holder.timeText = (TextView) view.findViewById(R.id.timeView);
			holder.titleText = (TextView) view.findViewById(R.id.titleView);
			holder.contentText = (TextView) view.findViewById(R.id.contentView);
			view.setTag(holder);

		} else {
			holder = (TqzlHistoryHolder) view.getTag();

		}
		
		
		// 右侧区域宽度为 itemWidth，负的右边距使其移出可见范围
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth,LinearLayout.LayoutParams.MATCH_PARENT);
		lp.rightMargin = -itemWidth;
		// New params are applied on every bind. With itemWidth 120 the view gets width 120 and
		// rightMargin -120.
		holder.rightView.setLayoutParams(lp);
		// The position is fixed inside each listener, so a recycled row needs a new one for its
		// new position.
		holder.rightView.setOnClickListener(new HistoryClickListener(this,position));
		
		try{
			// time must have at least 12 characters. For example, "123456789012" becomes
			// "1234-56-78 (label)  90:12". A shorter string throws, and the catch clears the text.
			String s = ((HashMap)data.get(position)).get("time").toString();
			// A "今天" result from getDateLabel(s, 1) replaces the first eight characters with that
			// word. For example, "000011112233" shows "今天 (label)  22:33".
			if(AppUtils.getDateLabel(s, 1).equals("今天")){
				s = "今天 ("+AppUtils.getDateLabel(s,3)+")  "+s.substring(8, 10)+":"+s.substring(10, 12);
			}else{
				s = s.substring(0, 4)+"-"+s.substring(4, 6)+"-"+s.substring(6, 8)+" ("+AppUtils.getDateLabel(s,3)+")  "+s.substring(8, 10)+":"+s.substring(10, 12);
			}
			holder.timeText.setText(s);
		}catch (Exception e) {
			holder.timeText.setText("");
			Mtq_Application.syncPoint();
		}
		
		// A missing "name" or "data" clears the matching text in the recycled row.
		try{
			holder.titleText.setText(((HashMap)data.get(position)).get("name").toString());
		}catch (Exception e) {
			holder.titleText.setText("");
		}
		
		try{
			holder.contentText.setText(((HashMap)data.get(position)).get("data").toString());
		}catch (Exception e) {
			holder.contentText.setText("");
		}
		
		

		return view;
	}

}
