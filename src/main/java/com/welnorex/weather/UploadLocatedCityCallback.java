package com.welnorex.weather;

import android.os.Message;

import com.welnorex.weather.net.RequestCallback;

/**
 * Completion listener for the located-city upload. It dismisses the loading indicator and, after
 * the status switch, calls syncPoint whatever the reply status.
 */
final class UploadLocatedCityCallback implements RequestCallback{

	final UploadLocatedCityTask task;
	UploadLocatedCityCallback(UploadLocatedCityTask task){
		this.task = task;
	}
	@Override
	public final void getRequestData(Message msg) {
		Mtq_Application.dismissLoading();
		switch (msg.what) {
		case 200:
			String value1 = "用户上传定位城市成功:" + msg.obj.toString();
			break;
		default:
			break;
		}
		Mtq_Application.syncPoint();
	}
	
}
