/*
 * Handles taps on the find-city page's search, back and clear views, telling them apart by view
 * id. Search first reads and normalizes the typed name into the activity, then starts a request.
 */
package com.welnorex.weather.mtq.scenicsearch;

import android.view.View;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.mtq.R;

final class CityClickListener
	implements android.view.View.OnClickListener
{

	CityClickListener(TQS_FindCityActivity tqs_findcityactivity)
	{
		activity = tqs_findcityactivity;
	}

	@Override
	public final void onClick(View view)
	{
		switch(view.getId())
		{
		case R.id.exploreView:
			// Every space is removed, not only the ends, so "a b" is searched as "ab".
			activity.cityName = activity.cityEdit.getText().toString().replace(" ", "");
			if(activity.cityName != null && !(""	).equals(activity.cityName))
			{
				TQS_FindCityActivity.searchCity(activity);
			} else
			{
				new MyToast(activity, "请输入城市名称", 1000);
			}
			break;
		case R.id.returnView:
			activity.finish();
			activity.overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		case R.id.closeView:
			activity.cityEdit.setText("");
			break;
		}
	}

	final TQS_FindCityActivity activity;
}
