/*
 * Handles the reply to the verification-code request. The loading dialog closes, a 200 body is
 * forwarded to the handler as message 999 to show the sent notice, and any other status stops the
 * countdown through stopCountdown.
 */
package com.welnorex.weather.mtq.usercenter;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

final class VerifyRequestCallback implements RequestCallback {
	
		final int requestCode;
		
		final User_Login_For_Verify_Activity activity;
		
		VerifyRequestCallback(User_Login_For_Verify_Activity activity) {
			this.activity = activity;
			// Fixed at 999, so the check in the failure branch below is true for every instance.
			requestCode = 999;
		}
		
		@Override
		public final void getRequestData(Message msg) {
			Mtq_Application.dismissLoading();
			
			switch (msg.what) {
			case 200:
				Message message = new Message();
				message.what = requestCode;
				message.obj = msg.obj;
				activity.handler.sendMessage(message);
				break;
			default:
				if (requestCode == 999) {
					activity.canResend = false;
					User_Login_For_Verify_Activity.stopCountdown(activity);
				}
				break;
			}
		}
	}
