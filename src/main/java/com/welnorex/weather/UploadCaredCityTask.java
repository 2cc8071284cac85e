/*
 * Posts one city name, given at construction, to the sync-user-data endpoint as USER_CARED_CITY
 * with the device id as token. UploadCaredCityCallback handles the reply.
 */
package com.welnorex.weather;

import com.welnorex.weather.net.ImageRequester;

import java.util.HashMap;

final class UploadCaredCityTask implements Runnable{
	
	final String city;
	UploadCaredCityTask(String city){
		this.city = city;
	}
	@Override
	public final void run() {
		ImageRequester ir = new ImageRequester(Mtq_Application.appContext);
		Mtq_Application.syncPoint();
		HashMap<String, String> p=new HashMap<String, String>();
		p.put("type", "USER_CARED_CITY");
		p.put("value", city);
		p.put("token", Mtq_Application.deviceId);
		ir.postRequest(ApiEndpoints.syncUserData() , p);
		ir.setListener(new UploadCaredCityCallback(this));
	}
	
}
