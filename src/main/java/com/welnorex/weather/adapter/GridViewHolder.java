/*
 * Holds one CityGridAdapter tile's icon, name, remove button, city layout and add layout. It is
 * kept as the tile's tag so getView can rebind recycled tiles without looking them up again.
 */
package com.welnorex.weather.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

//城市格子ViewHolder
final class GridViewHolder {

	ImageView iconView;// 图标显示UI对象
	TextView cityNameView;// 城市名称显示UI对象
	ImageView removeView;// 删除按钮UI对象
	LinearLayout layoutCity;
	LinearLayout layoutAdd;
	final CityGridAdapter owner;

	GridViewHolder(CityGridAdapter cityGridAdapter) {
		super();
		owner = cityGridAdapter;
	}

}
