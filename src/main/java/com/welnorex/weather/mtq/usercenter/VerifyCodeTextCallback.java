/*
 * Puts a code delivered through SmsCodeListener into the verification field, so the user need not
 * type it.
 */
package com.welnorex.weather.mtq.usercenter;

import com.welnorex.tools.SmsCodeListener;

final class VerifyCodeTextCallback implements SmsCodeListener {
	
		final User_Login_For_Verify_Activity activity;
		
		VerifyCodeTextCallback(User_Login_For_Verify_Activity activity) {
			this.activity = activity;
		}

		@Override
		public final void onCodeReceived(String code) {
			activity.verifyEdit.setText(code);
		}
		
	}
