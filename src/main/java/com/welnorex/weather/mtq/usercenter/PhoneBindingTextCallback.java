/*
 * Fills the phone binding screen's code field with the code passed in by the SMS code listener, so
 * the user does not have to type it.
 */
package com.welnorex.weather.mtq.usercenter;

import com.welnorex.tools.SmsCodeListener;

final class PhoneBindingTextCallback implements SmsCodeListener {
    final User_Phone_BindingActivity activity;

    PhoneBindingTextCallback(User_Phone_BindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCodeReceived(final String code) {
        activity.codeEdit.setText(code);
    }
}
