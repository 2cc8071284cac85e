/*
 * Drives the city management grid: one tile per WeatherSummary, plus a trailing add tile. A
 * summary whose sunrise field is "1" gets its own icon and never shows the remove button, while
 * other city tiles show it in edit mode. When editMode differs from lastEditMode, getView starts a
 * fade on the remove button, and FadeListener later sets its final visibility and copies editMode
 * into lastEditMode. RemoveClickListener calls removeCity, which drops the city's forecast page
 * and data from WeatherFragment's static lists.
 */
package com.welnorex.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnorex.weather.model.WeatherSummary;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.forecast.WeatherFragment;
import com.welnorex.weather.mtq.forecast.WeatherForecastFragment;

import java.util.List;

/**
 * GridView适配器
 * 
 */
public final class CityGridAdapter extends BaseAdapter {

	private List cities;
	private LayoutInflater inflater;
	boolean editMode;

	public CityGridAdapter(Context context, List cities) {
		this.cities = cities;
		editMode = false;
		inflater = LayoutInflater.from(context);
	}

	// 移除指定位置城市的页面和数据，并刷新页面
	static void removeCity(int position) {
		// isUpdating is raised before the shared lists are changed. The fragment is marked for
		// refresh, its view is torn down and its handler is cleared before it is dropped.
		WeatherFragment.isUpdating = true;
		((WeatherForecastFragment) WeatherFragment.fragmentList.get(position))
				.markPendingRefresh();
		((WeatherForecastFragment) WeatherFragment.fragmentList.get(position))
				.onDestroyView();
		((WeatherForecastFragment) WeatherFragment.fragmentList.get(position)).messageHandler = null;
		// Both lists are cut at the same index so they stay parallel; removing position 2 of 4
		// moves the former entry 3 to index 2 in each.
		WeatherFragment.fragmentList.remove(position);
		WeatherFragment.weatherInfoList.remove(position);
		// pendingIndex goes back to 0 whichever city was removed.
		WeatherFragment.pendingIndex = 0;
		WeatherFragment.pagerAdapter.notifyDataSetChanged();
	}

	public final void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	public final boolean isEditMode() {
		return editMode;
	}

	@Override
	public final int getCount() {
		// One extra slot is kept for the add tile, so 3 cities give a count of 4 and a null list
		// still shows the add tile alone.
		if (cities == null)
			return 1;
		else
			return cities.size() + 1;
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
		GridViewHolder holder;
		// 创建UI对象
		if (convertView == null) {
			holder = new GridViewHolder(this);
			convertView = inflater.inflate(R.layout.tqyb_citymanager_gv_item,
					null);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.image_icon);
			holder.removeView = (ImageView) convertView
					.findViewById(R.id.image_remove);
			holder.cityNameView = (TextView) convertView
					.findViewById(R.id.tv_city_name);
			holder.layoutCity = (LinearLayout) convertView
					.findViewById(R.id.layout_city);
			holder.layoutAdd = (LinearLayout) convertView
					.findViewById(R.id.layout_add);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		// 为删除按钮设置事件响应
		holder.removeView.setTag(position);
		// The shared remove listener reads the position from this tag, so the tag is rewritten on
		// every bind of a recycled tile.
		holder.removeView.setOnClickListener(removeListener);
		// 为不同界面元素赋加载的值
		if (cities == null || cities.size() - 1 < position) {
			// Positions past the last city are the add tile; with 3 cities, position 3 lands here.
			holder.iconView.setVisibility(View.INVISIBLE);
			holder.layoutCity.setVisibility(View.INVISIBLE);
			holder.layoutAdd.setVisibility(View.VISIBLE);
		} else {
			// Entries whose sunrise is "1" get the image_city_gis icon and skip the edit-mode
			// branch below, so their remove button stays invisible.
			if (((WeatherSummary) cities.get(position)).getSunrise() != null && ((WeatherSummary) cities.get(position)).getSunrise().equals("1")) {
				holder.cityNameView
						.setText(((WeatherSummary) cities.get(position))
								.getSubtitle());
				holder.iconView.setVisibility(View.VISIBLE);
				holder.iconView.setImageResource(R.drawable.image_city_gis);
				holder.layoutCity.setVisibility(View.VISIBLE);
				holder.layoutAdd.setVisibility(View.INVISIBLE);
			} else {
				holder.cityNameView
						.setText(((WeatherSummary) cities.get(position))
								.getSubtitle());
				holder.iconView.setVisibility(View.VISIBLE);
				holder.iconView.setImageResource(R.drawable.image_attention);
				holder.layoutCity.setVisibility(View.VISIBLE);
				holder.layoutAdd.setVisibility(View.INVISIBLE);
				// While the two flags differ, each city tile that is rebound restarts the fade and
				// returns early. The final visibility is settled only when FadeListener copies
				// editMode into lastEditMode.
				if (editMode != lastEditMode) {
					Animation ani = null;
					if (editMode == true)
						ani = new AlphaAnimation(0.0F, 1.0F);
					else
						ani = new AlphaAnimation(1.0F, 0.0F);
					// Without fill-after, the button falls back to its set visibility when the
					// fade ends, and FadeListener sets that visibility.
					ani.setFillAfter(false);
					ani.setDuration(1000L);
					ani.setAnimationListener(new FadeListener(this, holder.removeView));
					holder.removeView.startAnimation(ani);
					return convertView;
				}
				if (editMode) {
					holder.removeView.setVisibility(View.VISIBLE);
					return convertView;
				}
			}
		}
		// This is reached by the add tile, "1" entries and cities outside
		// edit mode.
		holder.removeView.setVisibility(View.INVISIBLE);
		return convertView;
	}

	/**
	 * Edit mode as of the last finished fade. It starts false like editMode, so no fade runs until
	 * setEditMode changes editMode.
	 */
	boolean lastEditMode;
	private View.OnClickListener removeListener = new RemoveClickListener(this);

}
