/*
 * Receives a code from the SMS listener and writes it straight into the activity's verify-code
 * input, so the user need not type it.
 */
package com.welnorex.weather.mtq.usercenter;

import com.welnorex.tools.SmsCodeListener;

final class ModifyPasswordSmsCallback implements SmsCodeListener {
    final modify_Password_Activity activity;

    ModifyPasswordSmsCallback(modify_Password_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCodeReceived(String code) {
        activity.verifyCodeEdit.setText(code);
    }
}
