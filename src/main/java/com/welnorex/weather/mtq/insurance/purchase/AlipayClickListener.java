/*
 * Selects Alipay when its row on the confirm screen is tapped: the WeChat radio is unchecked, the
 * Alipay radio is checked, and payMethod is set to "alipay" for the pay response handlers to read.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.view.View;

final class AlipayClickListener implements View.OnClickListener {
    final TQBX_Confirm_Activity confirmActivity;

    AlipayClickListener(TQBX_Confirm_Activity activity) {
        this.confirmActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.confirmActivity.wxRadio.setChecked(false);
        this.confirmActivity.zfbRadio.setChecked(true);
        this.confirmActivity.payMethod = "alipay";
    }
}
