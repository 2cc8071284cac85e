/*
 * Builds rows for a list of HashMap history records, showing a formatted "time", a "name" title
 * and a "data" body. Each row's HistoryListHolder is created at inflation and kept in the view's
 * tag. Taps on a row's right-hand view go through HistoryListClickListener to the
 * HistoryListListener passed to the constructor.
 */
package com.welnorex.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;

import java.util.HashMap;
import java.util.List;

public final class HistoryListAdapter extends BaseAdapter {
	private Context context = null;
	private int itemWidth = 0;
	private List data = null;
	/**
	 * Package-private so HistoryListClickListener can read it at click time; a null value makes
	 * taps on the right-hand view do nothing.
	 */
	HistoryListListener listener = null;
	
	public HistoryListAdapter(Context c, int width,HistoryListListener l, List d) {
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
		HistoryListHolder holder = null;
		if (view == null) {
			// Passing the parent with attachToRoot false keeps the layout's root parameters
			// without adding the row to the list itself.
			view = LayoutInflater.from(context).inflate(R.layout.tqzl_history_list_item_layout, parent, false);
			holder = new HistoryListHolder(this);

			holder.leftView = view.findViewById(R.id.item_left);
			holder.rightView = view.findViewById(R.id.item_right);
			holder.rightText = (TextView) view.findViewById(R.id.item_right_txt);
			
			holder.timeText = (TextView) view.findViewById(R.id.timeView);
			holder.titleText = (TextView) view.findViewById(R.id.titleView);
			holder.contentText = (TextView) view.findViewById(R.id.contentView);
			view.setTag(holder);
		} else {
			holder = (HistoryListHolder) view.getTag();

		}
		
		// Every element must be a HashMap, or this cast throws.
		HashMap map = (HashMap)data.get(position);
		// A new listener is set on every bind because the position is fixed inside it, and a
		// recycled row now stands for a different position.
		holder.rightView.setOnClickListener(new HistoryListClickListener(this,position));
		
		
		// The time text is cut by character positions. For example, "000011112233" shows
		// "0000-11-11 (label)  22:33", or "今天 (label)  22:33" when getDateLabel(s, 1) returns
		// "今天". Fewer than 12 characters makes substring throw, and the catch blanks the time.
		try{
			String s = map.get("time").toString();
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
			holder.titleText.setText(map.get("name").toString());
		}catch (Exception e) {
			holder.titleText.setText("");
		}
		
		try{
			holder.contentText.setText(map.get("data").toString());
		}catch (Exception e) {
			holder.contentText.setText("");
		}

		return view;
	}

}
