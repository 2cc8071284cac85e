/*
 * Puts the code delivered by the SMS code listener into the verification screen's code field, so
 * the user does not have to type it before registering.
 */
package com.welnorex.weather.mtq.usercenter;

import com.welnorex.tools.SmsCodeListener;

final class RegisterVerifyTextCallback implements SmsCodeListener {
    final User_Register_For_Verify_Activity activity;

    RegisterVerifyTextCallback(User_Register_For_Verify_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCodeReceived(final String code) {
        activity.codeInput.setText(code);
    }
}
