/*
 * Handles a delete request from the city manager. Unless the entry is the location city or the
 * last city left, it removes the city's database row, refreshes the adapter, drops the entry with
 * CityManagerActivity.deleteCity and then runs Mtq_Application.executeTask.
 */
package com.welnorex.weather.mtq.forecast;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.database.DbTableUtils;
import com.welnorex.weather.model.WeatherSummary;

//城市删除监听器
final class CityDeleteListener implements CityDeleteCallback
	{
		final CityManagerActivity activity;

		CityDeleteListener(final CityManagerActivity activity)
		{
			this.activity = activity;
		}
		
		@Override
	    public final void onDeleteCity(final int position)
	    {
		        // Positions past the end of the shared weatherInfoList are ignored.
		        if( position < WeatherFragment.weatherInfoList.size())
		        {
		        	// A sunrise value of "1" marks the location city, which the toast refuses to
		        	// delete; the same toast also appears when only one city remains.
		        	if(!((WeatherSummary)WeatherFragment.weatherInfoList.get(position)).getSunrise().equals("1") 
		        			&& WeatherFragment.weatherInfoList.size() != 1)
		        	{
		        		// The row is matched on weatherColumns[0] against the entry's title.
		        		DbTableUtils.deleteRows(Mtq_Application.mainDatabase, 
		        				Mtq_Application.weatherTable, 
		        				Mtq_Application.weatherColumns[0], 
		        				((WeatherSummary) WeatherFragment.weatherInfoList.get(position)).getTitle());
				        activity.adapter.notifyDataSetChanged();
				        CityManagerActivity.deleteCity(position);
				        Mtq_Application.executeTask();
		        	}
		        	else
		        	{
		        		new MyToast(activity, "定位城市不能删除", 0);
		        	}
		        }
	    }
	}
