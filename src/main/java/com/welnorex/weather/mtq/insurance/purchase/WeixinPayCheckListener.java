/*
 * Keeps the payment radio buttons exclusive when the WeChat button's checked state changes: WeChat
 * takes the new state and Alipay the opposite.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.widget.CompoundButton;
import android.widget.RadioButton;

final class WeixinPayCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TQBX_Confirm_Activity confirmActivity;

    WeixinPayCheckListener(TQBX_Confirm_Activity activity) {
        this.confirmActivity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // setChecked with a button's current state fires no change callback, so setting wxRadio to
        // z here does not re-enter this listener.
        this.confirmActivity.wxRadio.setChecked(z);
        RadioButton radioButton = this.confirmActivity.zfbRadio;
        boolean z2 = true;
        if (z) {
            z2 = false;
        }

        radioButton.setChecked(z2);
        // payMethod becomes "weixinpay" whether the button was checked or unchecked.
        this.confirmActivity.payMethod = "weixinpay";
    }
}
