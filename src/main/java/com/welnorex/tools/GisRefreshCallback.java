/*
 * When the global map config holds an address, has GISService resolve the city name and then stops
 * its locator; the message contents are ignored.
 */
package com.welnorex.tools;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;

final class GisRefreshCallback implements MessageCallback {

	final GISService service;
	
	GisRefreshCallback(GISService service) {
		this.service=service;
	}

	@Override
	public final void deliver(Message m) {
		m.getData();
		if (Mtq_Application.mapConfig.getAddress() != null) {
			GISService.resolveCityName(this.service);
			this.service.locator.stop();
		}
	}
	
}
