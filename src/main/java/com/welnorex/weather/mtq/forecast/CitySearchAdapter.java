/*
 * Lists the city rows returned by the city search, each row a String[] of table columns. The
 * search text watcher builds a new adapter for each query, and FindCityItemClickListener reads the
 * tapped row back through getCityRow. A null list yields zero rows.
 */
package com.welnorex.weather.mtq.forecast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnorex.weather.mtq.R;

import java.util.ArrayList;

final class CitySearchAdapter extends BaseAdapter {
    final FindCityActivity activity;
    private LayoutInflater inflater = null;
    private ArrayList cities = null;

    public CitySearchAdapter(FindCityActivity activity, Context context, ArrayList cities) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.cities = cities;
    }

    /**
     * Returns the raw column array for a position, or null when the adapter holds no list; a
     * position outside the list throws.
     */
    public final String[] getCityRow(int position) {
        return this.cities == null ? null : (String[]) this.cities.get(position);
    }

    @Override
    public final int getCount() {
        return this.cities == null ? 0 : this.cities.size();
    }

    @Override
    public final Object getItem(int position) {
        return getCityRow(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        CitySearchViewHolder vHolderView;
        if (convertView == null) {
            vHolderView = new CitySearchViewHolder();
            convertView = this.inflater.inflate(R.layout.find_city_item, null);
            vHolderView.cityNameView = (TextView) convertView.findViewById(R.id.cityView);
            vHolderView.provinceView = (TextView) convertView.findViewById(R.id.tv_province);
            convertView.setTag(vHolderView);
        } else {
            vHolderView = (CitySearchViewHolder) convertView.getTag();
        }
        String[] vCityName = (String[]) this.cities.get(position);
        // When columns 1 and 4 hold the same text, only column 1 is shown. Otherwise they are
        // joined as column 4, "·", column 1, e.g. columns 1 = "B" and 4 = "A" show "A·B".
        if (vCityName[1].equals(vCityName[4])) {
            vHolderView.cityNameView.setText(vCityName[1]);
        } else {
            vHolderView.cityNameView.setText(vCityName[4] + "·" + vCityName[1]);
        }
        // Column 7 goes to the second text view, so every row must have at least eight columns.
        vHolderView.provinceView.setText(vCityName[7]);
        return convertView;
    }
}
