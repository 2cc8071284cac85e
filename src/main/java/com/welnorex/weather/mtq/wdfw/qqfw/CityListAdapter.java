/*
 * Adapts the rows found by the city search to the city list view. Each row is a String array, and
 * fields 1, 4 and 7 are the ones displayed. A null list gives zero rows, and each row view keeps a
 * holder in its tag so it can be recycled.
 */
package com.welnorex.weather.mtq.wdfw.qqfw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnorex.weather.mtq.R;

import java.util.ArrayList;

final class CityListAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private ArrayList      cities   = null;
    final QQFW_FindCityActivity activity;

    public CityListAdapter(QQFW_FindCityActivity activity, Context context, ArrayList cs) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.cities = cs;
    }

    @Override
    public final int getCount() {
        // A null list, which SearchTextWatcher passes for empty search text, counts as zero rows,
        // so the list shows nothing.
        return cities == null ? 0 : cities.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the raw String[] row, which CityItemClickListener sends back as the picked city.
        return cities == null ? null : (String[]) cities.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder viewHolder = null;
        // A recycled view already holds its CityViewHolder in its tag, so the findViewById lookups
        // run only once per inflated view.
        if (convertView == null) {
            // 根据自定义的Item布局加载布局
            viewHolder = new CityViewHolder();
            convertView = inflater.inflate(R.layout.find_city_item, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.cityView);
            viewHolder.provinceView = (TextView) convertView.findViewById(R.id.tv_province);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CityViewHolder) convertView.getTag();
        }

        String[] city = (String[]) cities.get(position);

        // When fields 1 and 4 match, only one name is shown. Otherwise they are joined with a
        // middle dot, field 4 first: city[1] "X" with city[4] "Y" shows "Y·X".
        if (city[1].equals(city[4])) {
            viewHolder.nameView.setText(city[1]);
        } else {
            viewHolder.nameView.setText(city[4] + "·" + city[1]);
        }
        // Field 7 of the row fills the second text view.
        viewHolder.provinceView.setText(city[7]);
        return convertView;

    }
}
