/*
 * Long-pressing a city cell puts the grid adapter into edit mode and redraws it; long presses on
 * the extra cell past the list are ignored.
 */
package com.welnorex.weather.mtq.forecast;

import android.view.View;
import android.widget.AdapterView;

//城市项目长按监听器
final class CityItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final Tqyb_CityManagerActivity activity;

	CityItemLongClickListener(final Tqyb_CityManagerActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		if( position < WeatherFragment.weatherInfoList.size())
		{
			activity.attentionAdapter.setEditMode(true);
			activity.attentionAdapter.notifyDataSetChanged();
		}
		// Returns false, so the long press is reported as not consumed.
		return false;
	}
}
