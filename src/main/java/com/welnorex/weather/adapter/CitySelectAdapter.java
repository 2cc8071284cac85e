/*
 * Lists city entries for a selection list, each row showing a city name and an optional marker
 * icon. Each row is a HashMap read by its "city" key. The first row gets the location icon when
 * its name equals the subtitle of the first summary in WeatherFragment.weatherInfoList and that
 * summary's sunrise value is "1". Any other row shows the attention icon only where its flag in
 * the parallel boolean array is set.
 */
package com.welnorex.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnorex.weather.model.WeatherSummary;
import com.welnorex.weather.mtq.forecast.WeatherFragment;
import com.welnorex.weather.mtq.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class CitySelectAdapter extends BaseAdapter {

	Context context;
	/**
	 * HashMap rows read by their "city" key; a null list gives a count of zero, but getItem and
	 * getView still index into it.
	 */
	ArrayList cities;
	/**
	 * Indexed by the same position as cities, so it must be at least as long as the list for every
	 * row that reaches the attention branch.
	 */
	boolean[] attentionFlags;
	LayoutInflater inflater;
	
	public CitySelectAdapter(Context context, ArrayList cities, boolean[] attentionFlags) {
		this.context = context;
		this.cities = cities;
		this.attentionFlags = attentionFlags;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public final int getCount() {
		return cities!=null ? cities.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows come back with the previous row's icon state, so both branches below set
		// the icon's resource and visibility again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.select_item, null);
		}
		
		ImageView cityImage = (ImageView) convertView.findViewById(R.id.image_dingwei);
		TextView cityText = (TextView) convertView.findViewById(R.id.tv_city);
		// The location-icon case needs position 0 and a non-empty static weatherInfoList; every
		// other row falls through to the attention flag.
		if(position==0&&((HashMap)cities.get(position)).get("city").toString().equals(((WeatherSummary)WeatherFragment.weatherInfoList.get(0)).getSubtitle())
				&&((WeatherSummary)WeatherFragment.weatherInfoList.get(0)).getSunrise().equals("1")){
			cityImage.setImageResource(R.drawable.image_city_gis);
			cityImage.setVisibility(View.VISIBLE);
		}else{
			cityImage.setImageResource(R.drawable.image_attention);
			if(attentionFlags[position]){
				cityImage.setVisibility(View.VISIBLE);
			}else{
				cityImage.setVisibility(View.GONE);
			}
		}
		
		cityText.setText(((HashMap)cities.get(position)).get("city").toString());
		return convertView;
	}

}
