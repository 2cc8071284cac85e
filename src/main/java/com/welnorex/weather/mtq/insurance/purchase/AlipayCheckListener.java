/*
 * Keeps the two payment radio buttons on the confirm screen exclusive when the Alipay button's
 * checked state changes, and records "alipay" as the chosen method.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.widget.CompoundButton;

final class AlipayCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TQBX_Confirm_Activity confirmActivity;

    AlipayCheckListener(TQBX_Confirm_Activity activity) {
        this.confirmActivity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The WeChat button takes the opposite state, and payMethod becomes "alipay" even when z
        // is false.
        this.confirmActivity.wxRadio.setChecked(!z);
        this.confirmActivity.zfbRadio.setChecked(z);
        this.confirmActivity.payMethod = "alipay";
    }
}
