package com.welnorex.weather.mtq.usercenter;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;
import com.welnorex.weather.json.WeatherDataParser;

final class LoginRequestListener implements RequestCallback {
	
		final User_login_Activity activity;
		
		LoginRequestListener(User_login_Activity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void getRequestData(Message msg) {
			Mtq_Application.dismissLoading();
			
			switch (msg.what) {
			case 200:
				activity.cacheDirs = WeatherDataParser.parseUserInfo(msg.obj.toString());
				msg = new Message();
				msg.what = 1000;
				activity.handler.sendMessage(msg);
				break;
			default:
				User_login_Activity.resetLoggingIn(activity);
				break;
			}
		}
	}
