/*
 * Writes the code passed to onCodeReceived into the verification-code field so the user need not
 * type it.
 */
package com.welnorex.weather.mtq.usercenter;

import com.welnorex.tools.SmsCodeListener;

final class ForgotPasswordTextCallback implements SmsCodeListener {
    final Forgot_Password_Activity activity;

    ForgotPasswordTextCallback(Forgot_Password_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCodeReceived(String code) {
        activity.verifyCodeEdit.setText(code);
    }
}
