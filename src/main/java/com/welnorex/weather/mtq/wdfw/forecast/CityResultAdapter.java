/*
 * Adapts city search results, each a String[] row, to the FindCityActivity list; a null list
 * counts as empty. getView recycles rows through a ViewHolder tag and shows a name line and a
 * province line, while getCityInfo hands click handlers the raw row.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnorex.weather.mtq.R;

import java.util.ArrayList;

final class CityResultAdapter extends BaseAdapter {
    final FindCityActivity activity;

    public CityResultAdapter(FindCityActivity activity, Context contexit, ArrayList cities) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(contexit);
        this.cities = cities;
    }

    private LayoutInflater inflater = null;
    private ArrayList cities = null;

    /**
     * Returns null when no list was given; otherwise it casts the stored element, so each element
     * must be a String[].
     */
    public String[] getCityInfo(int position) {
        if (cities == null)
            return null;
        return (String[]) this.cities.get(position);
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int arg0) {
        return this.getCityInfo(arg0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row is inflated and its two TextViews are cached once; recycled rows reuse the
        // holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.find_city_item, null);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.cityView);
            holder.provinceView = (TextView) convertView
                    .findViewById(R.id.tv_province);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String[] cityInfo = (String[]) cities.get(position);
        // Fields 1 and 4 are compared. Equal values print once, so "A" and "A" shows "A", while
        // field 1 "A" with field 4 "B" shows "B·A".
        if (cityInfo[1].equals(cityInfo[4])) {
            holder.nameView.setText(cityInfo[1]);
        } else {
            holder.nameView.setText(cityInfo[4] + "·" + cityInfo[1]);
        }
        holder.provinceView.setText(cityInfo[7]);

        return convertView;
    }
}
