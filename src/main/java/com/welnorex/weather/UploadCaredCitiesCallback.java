/*
 * Completion listener for the cared-cities upload. It dismisses the loading indicator and calls
 * syncPoint, doing the same for success and any other status.
 */
package com.welnorex.weather;

import android.os.Message;

import com.welnorex.weather.net.RequestCallback;

final class UploadCaredCitiesCallback implements RequestCallback{

	final UploadCaredCitiesTask task;
	UploadCaredCitiesCallback(UploadCaredCitiesTask task){
		this.task = task;
	}
	@Override
	public final void getRequestData(Message msg) {
		Mtq_Application.dismissLoading();
		switch (msg.what) {
		case 200:
			Mtq_Application.syncPoint();
			break;

		default:
			Mtq_Application.syncPoint();
			break;
		}
	}
	
}
