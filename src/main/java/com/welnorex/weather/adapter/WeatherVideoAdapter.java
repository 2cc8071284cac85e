/*
 * Shows weather videos as rows with a thumbnail, an optional video mark, a weather icon, a place
 * name and a temperature, each read from a row map. Views and a per-row ImageRequester are created
 * once and kept in a WeatherVideoViewHolder tag; every bind resizes the thumbnail and its
 * container, reloads the image and picks the icon. setItems replaces the list and triggers a
 * redraw.
 */
package com.welnorex.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.welnorex.tools.AppUtils;
import com.welnorex.tools.WeatherIcons;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.net.ImageRequester;

import java.util.ArrayList;
import java.util.HashMap;

public final class WeatherVideoAdapter extends BaseAdapter {
	   private Context context;
	    private ArrayList items;

	    public WeatherVideoAdapter(Context context,
	                        ArrayList items) {
	        this.context = context;
	        this.items = items;
	    }

	    public void setItems(ArrayList items) {
	        this.items = items;
	        this.notifyDataSetChanged();
	    }

	    @Override
	    public int getCount() {
	        return this.items == null ? 0 : items.size();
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
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	WeatherVideoViewHolder holder;

	        if (convertView == null) {
	        	holder = new WeatherVideoViewHolder(this);
	            convertView = LayoutInflater.from(context).inflate(
	                    R.layout.item_lxj_djlx, null);
	            holder.videoIcon = (ImageView) convertView.findViewById(R.id.item_djlx_vidio);
	            holder.thumbnail = (NetworkImageView) convertView.findViewById(R.id.item_djlx_img);
	            holder.weatherIcon = (ImageView) convertView.findViewById(R.id.item_djlx_weatherimg);
	            holder.nameView = (TextView) convertView.findViewById(R.id.item_djlx_name);
	            holder.tempView = (TextView) convertView.findViewById(R.id.item_djlx_weather);
	            holder.container = (RelativeLayout) convertView.findViewById(R.id.item_djlx_lay);
	            holder.imageLoader = new ImageRequester(context);
	            
	            convertView.setTag(holder);
	        }
	        else
	        	holder = (WeatherVideoViewHolder) convertView.getTag();
	        // Height is (screen width - 30dp) / 2, with the int cast taken before dividing; a
	        // 1080-pixel screen where 30dp is 90 pixels gives 495.
	        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
	                RelativeLayout.LayoutParams.FILL_PARENT,
	                (int) (AppUtils.getScreenWidth(context) - AppUtils.dipToPx(context,30)) / 2);
	        holder.thumbnail.setLayoutParams(lp);
	        // The same LayoutParams object is given to both the thumbnail and its container, so
	        // both get this size.
	        holder.container.setLayoutParams(lp);
	        holder.imageLoader.loadNetworkImage(holder.thumbnail,((HashMap<?, ?>) items.get(position)).get("imgUrl").toString());
			// equals is called on the raw map value, so only a String "1" shows the mark; an
			// Integer 1 or any other value hides it, and a missing key throws.
			if (((HashMap<?, ?>) items.get(position)).get("haveVideo").equals("1"))
				holder.videoIcon.setVisibility(View.VISIBLE);
			else
				holder.videoIcon.setVisibility(View.GONE);
			// A "dayOrNight" of "1" picks from the day icon array, anything else from the night
			// array; the weatherCode text is parsed with a default of 41 and used directly as the
			// index.
			if (((HashMap<?, ?>) items.get(position)).get("dayOrNight").equals("1"))
				holder.weatherIcon.setImageResource(WeatherIcons.dayIcons[AppUtils.parseIntOrDefault(((HashMap<?, ?>) items.get(position)).get("weatherCode").toString(), 41)]);
			else
				holder.weatherIcon.setImageResource(WeatherIcons.nightIcons[AppUtils.parseIntOrDefault(((HashMap<?, ?>) items.get(position)).get("weatherCode").toString(), 41)]);
			holder.nameView.setText(((HashMap<?, ?>) items.get(position)).get("name").toString());
			// The ℃ sign is appended to whatever "temp" holds.
			holder.tempView.setText(((HashMap<?, ?>) items.get(position)).get("temp").toString() + "℃");

	        return convertView;
	    }
}
