/*
 * Reads the weather-table rows whose weatherColumns[8] equals "0" and joins their first columns
 * into a comma-separated list. It posts that list to the sync-user-data endpoint as
 * USER_CARED_CITY, with the device id as token. UploadCaredCitiesCallback handles the reply.
 */
package com.welnorex.weather;

import com.welnorex.weather.database.DbTableUtils;
import com.welnorex.weather.net.ImageRequester;

import java.util.HashMap;

final class UploadCaredCitiesTask implements Runnable{

	@Override
	public final void run() {
		String[][] cities = DbTableUtils.queryRowsByValue(Mtq_Application.mainDatabase, Mtq_Application.weatherTable, Mtq_Application.weatherColumns[8], "0");
		// No request is made when no row matches.
		if (cities == null || cities.length == 0)
			return;
		// join the first column of every row, separated by commas
		String city = "";
		// Example: rows A, B and C give "A,B,C", while a single row gives "A" with no comma.
		for (int i=0; i<cities.length; i++) {
			if (cities.length == 1)
				city = cities[i][0];
			else if (i == cities.length-1)
				city = city + cities[i][0];
			else
				city = city + cities[i][0]+",";
		}
		ImageRequester ir = new ImageRequester(Mtq_Application.appContext);
		Mtq_Application.syncPoint();
		HashMap<String, String> p=new HashMap<String, String>();
		p.put("type", "USER_CARED_CITY");
		p.put("value", city);
		p.put("token", Mtq_Application.deviceId);
		ir.postRequest(ApiEndpoints.syncUserData() , p);
		ir.setListener(new UploadCaredCitiesCallback(this));
	}
	
}
