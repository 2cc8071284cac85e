package com.welnorex.weather.mtq.scenicsearch;

import android.view.View;
import android.widget.AdapterView;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;

import java.util.HashMap;

final class HotCityItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	HotCityItemClickListener(TQS_FindCityActivity tqs_findcityactivity)
	{
		activity = tqs_findcityactivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{	
		Mtq_Application.syncPoint();
		
		try
		{
			// The chosen city is passed back through static fields on ScenicMapFragment, not
			// through an Intent.
			// A missing key or a non-numeric level or coordinate throws. The catch keeps the page
			// open, and all values are read before any field is assigned.
			String newCityId = ((HashMap)activity.hotCityList.get(i)).get("id").toString();
			Integer newZoomLevel = Integer.valueOf(((HashMap)activity.hotCityList.get(i)).get("level").toString());
			Double newLatitude = Double.valueOf(((HashMap)activity.hotCityList.get(i)).get("latitude").toString());
			Double newLongitude = Double.valueOf(((HashMap)activity.hotCityList.get(i)).get("longitude").toString());
			String newCityName = ((HashMap)activity.hotCityList.get(i)).get("name").toString();
			ScenicMapFragment.needsZoomRestore = true;
			ScenicMapFragment.cityId = newCityId;
			ScenicMapFragment.zoomLevel = newZoomLevel;
			ScenicMapFragment.latitude = newLatitude;
			ScenicMapFragment.longitude = newLongitude;
			ScenicMapFragment.cityName = newCityName;
			activity.finish();
			activity.overridePendingTransition(0, R.anim.base_slide_right_out);
		}
		catch(Exception e)
		{	
			Mtq_Application.syncPoint();
		}
		
	}

	final TQS_FindCityActivity activity;
}
