/*
 * Each list element is a String array, and only its first item is shown, as one text line per row.
 */
package com.welnorex.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnorex.weather.mtq.R;

import java.util.List;

//搜索历史界面listview适配器
public final class HistoryAdapter extends BaseAdapter {
    	private LayoutInflater inflater;
    	private List items;

      public HistoryAdapter(Context context, List models) {
        this.items = models;
        inflater = LayoutInflater.from(context);
      }

      @Override
      public int getCount() {
        // A null list counts as empty, so getView is never asked for a row.
        return (items == null) ? 0 : items.size();
      }

      @Override
      public Object getItem(int position) { return items.get(position); }

      @Override
      public long getItemId(int position) {
        return position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        // Views are reused when offered, but tv_name is looked up again on every call because no
        // holder is kept.
        if (convertView == null) {
          convertView = inflater.inflate(R.layout.scenic_history_item, null);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_name.setText(((String[]) items.get(position))[0]);
        return convertView;
      }
}
