/*
 * Supplies list rows for a list of HashMap items, each row showing the map's "name" value in the
 * small title and its "upName" value in the big title. An ExploreCityHolder is created when a row
 * is inflated and kept as the view's tag, so a recycled row is refilled without looking up its two
 * TextViews again.
 */
package com.welnorex.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;

import java.util.HashMap;
import java.util.List;

public final class ExploreCityAdapter extends BaseAdapter {
	private Context context = null;
	private List items = null;
	
	public ExploreCityAdapter(Context context,List items) {
		this.context = context;
		this.items = items;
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

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ExploreCityHolder holder = null;
		if (view == null) {
			holder = new ExploreCityHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.tqs_explore_city_item,null);
			holder.smallTitleView = (TextView) view.findViewById(R.id.smallCityTitleView);
			holder.bigTitleView = (TextView) view.findViewById(R.id.bigCityTitleView);
			view.setTag(holder);
		}else{
			holder = (ExploreCityHolder) view.getTag();
		}
	

		// If "name" is missing, its toString throws before either title is set, so both keep the
		// recycled row's old text. If only "upName" is missing, the small title updates and the
		// big one keeps its old text.
		try{
			holder.smallTitleView.setText(((HashMap)items.get(position)).get("name").toString());
			holder.bigTitleView.setText(((HashMap)items.get(position)).get("upName").toString());
		}catch (Exception e) {
			Mtq_Application.syncPoint();
		}
		
		
		
		return view;
	}

}
