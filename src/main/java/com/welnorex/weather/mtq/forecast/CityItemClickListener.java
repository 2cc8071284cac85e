/*
 * Routes taps on the city grid: cells past the city list open SelectCityActivity. A city cell,
 * when not in edit mode, switches the weather pager to that city and closes the manager.
 */
package com.welnorex.weather.mtq.forecast;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welnorex.weather.mtq.R;

//城市项目点击监听器
final class CityItemClickListener implements AdapterView.OnItemClickListener
{
		final Tqyb_CityManagerActivity activity;

		CityItemClickListener(final Tqyb_CityManagerActivity activity)
		{
			this.activity = activity;
		}
		
		@Override
		public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// With three cities, positions 0 to 2 are cities and position 3 is the extra cell that
			// opens the city picker.
			if( position >= WeatherFragment.weatherInfoList.size())
			{
				final Intent intent = new Intent(activity.context, SelectCityActivity.class);
				activity.startActivity(intent);
			}
			else
			{
				// In edit mode, taps on cities do nothing.
				if(!activity.attentionAdapter.isEditMode())
				{
					WeatherFragment.viewPager.setCurrentItem(position);
					activity.finish();
					activity.overridePendingTransition(0, R.anim.base_slide_right_out);
				}
			}
		}		
	}
