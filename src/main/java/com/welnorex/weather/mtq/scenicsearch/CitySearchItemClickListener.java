package com.welnorex.weather.mtq.scenicsearch;

import android.view.View;
import android.widget.AdapterView;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;

import java.util.HashMap;

final class CitySearchItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	CitySearchItemClickListener(TQS_FindCityActivity tqs_findcityactivity)
	{
		activity = tqs_findcityactivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		Mtq_Application.syncPoint();
		
		try
		{
			// The chosen city is passed back through static fields on ScenicMapFragment.
			// cityId comes from "upId" here, while hot city clicks use "id".
			// A missing key or an unparsable number throws. The catch keeps the page open, and
			// all values are read before any field is assigned.
			String newCityId = ((HashMap)activity.searchCityList.get(i)).get("upId").toString();
			Integer newZoomLevel = Integer.valueOf(((HashMap)activity.searchCityList.get(i)).get("level").toString());
			Double newLatitude = Double.valueOf(((HashMap)activity.searchCityList.get(i)).get("latitude").toString());
			Double newLongitude = Double.valueOf(((HashMap)activity.searchCityList.get(i)).get("longitude").toString());
			String newCityName = ((HashMap)activity.searchCityList.get(i)).get("name").toString();
			ScenicMapFragment.needsZoomRestore = true;
			ScenicMapFragment.cityId = newCityId;
			ScenicMapFragment.zoomLevel = newZoomLevel;
			ScenicMapFragment.latitude = newLatitude;
			ScenicMapFragment.longitude = newLongitude;
			ScenicMapFragment.cityName = newCityName;
			activity.finish();
			activity.overridePendingTransition(0, R.anim.base_slide_right_out);
			return;
		}
		catch(Exception e)
		{
			Mtq_Application.syncPoint();
		}
		
	}

	final TQS_FindCityActivity activity;
}
