/*
 * Handles the login reply for the verification login screen. On 200 it parses the body into
 * configValues and posts 1000 so LoginVerifyHandler runs the post-login steps; on any other status
 * it resets loading through clearLoading.
 */
package com.welnorex.weather.mtq.usercenter;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;
import com.welnorex.weather.json.WeatherDataParser;

final class LoginRequestCallback implements RequestCallback {
	
		final User_Login_For_Verify_Activity activity;
		
		LoginRequestCallback(User_Login_For_Verify_Activity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void getRequestData(Message msg) {
			Mtq_Application.dismissLoading();
			
			switch (msg.what) {
			case 200:
				// Assigned before the message is sent, so configValues is ready when case 1000
				// runs.
				activity.configValues = WeatherDataParser.parseUserInfo(msg.obj.toString());
				msg = new Message();
				msg.what = 1000;
				activity.handler.sendMessage(msg);
				break;
			default:
				// Any non-200 status clears the loading state, so the login button accepts taps
				// again.
				User_Login_For_Verify_Activity.clearLoading(activity);
				break;
			}
		}
	}
