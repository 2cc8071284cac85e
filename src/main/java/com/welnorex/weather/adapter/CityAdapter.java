/*
 * Feeds a list view with city rows. Each list entry is read as a HashMap: its "name" value goes
 * into tv_name and its "upName" value into tv_city of a wdxc_find_item row. A row view handed back
 * by the list view is reused, and only its two texts are set again.
 */
package com.welnorex.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnorex.weather.mtq.R;

import java.util.HashMap;
import java.util.List;

public final class CityAdapter extends BaseAdapter {
    private List data;
    private LayoutInflater inflater;

    public CityAdapter(Context context, List data) {
        this.data = data;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public final int getCount() {
        // A null list counts as zero rows.
        return data==null? 0 : data.size();
    }

    @Override
    public final Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null) {
            convertView = inflater.inflate(R.layout.wdxc_find_item, null);
        }
        // No holder is kept in the tag, so both views are looked up again on every bind.
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView city = (TextView) convertView.findViewById(R.id.tv_city);
        name.setText((CharSequence)((HashMap)data.get(position)).get("name"));
        city.setText((CharSequence)((HashMap)data.get(position)).get("upName"));
        return convertView;
    }
}
