/*
 * Closes the loading dialog and turns a 200 response into an empty message 200 on the activity's
 * handler, which UserInfoHandler treats as the nickname update. The body is dropped and other
 * statuses are ignored.
 */
package com.welnorex.weather.mtq.usercenter;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

final class UserInfoRequestCallback implements RequestCallback {
	
		final User_Information_Activity activity;
		
		UserInfoRequestCallback(User_Information_Activity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void getRequestData(Message msg) {
			Mtq_Application.dismissLoading();
			
			switch (msg.what) {
			case 200:
				msg = new Message();
				msg.what = 200;
				activity.handler.sendMessage(msg);
				break;
			default:
				break;
			}
		}
	}
