/*
 * Selects WeChat Pay when its row on the confirm screen is tapped: WeChat is checked, Alipay is
 * unchecked, and payMethod is set to "weixinpay" for the pay response handlers.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.view.View;

final class WeixinPayClickListener implements View.OnClickListener {
    final TQBX_Confirm_Activity confirmActivity;

    WeixinPayClickListener(TQBX_Confirm_Activity activity) {
        this.confirmActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.confirmActivity.wxRadio.setChecked(true);
        this.confirmActivity.zfbRadio.setChecked(false);
        this.confirmActivity.payMethod = "weixinpay";
    }
}
