package com.welnorex.weather.mtq.usercenter;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

final class DredgeRequestCallback implements RequestCallback {
	final User_Vip_Dredge_Activity activity;
	final int what;

	DredgeRequestCallback(User_Vip_Dredge_Activity activity, int what) {
		this.activity = activity;
		this.what = what;
	}

	@Override
	public final void getRequestData(Message msg) {
		Mtq_Application.dismissLoading();
		switch (msg.what) {
		case 200:
			Message message = new Message();
			message.what = what;
			message.obj = msg.obj;
			activity.requestHandler.sendMessage(message);
			break;
		default:
			break;
		}
	}
}
