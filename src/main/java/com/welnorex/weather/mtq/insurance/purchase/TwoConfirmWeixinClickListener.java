/*
 * Click handler for the WeChat option. It checks WeChat, unchecks Alipay and sets payMethod to
 * "weixinpay", so TwoConfirmPayResponseHandler takes its PayReq path.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.view.View;

final class TwoConfirmWeixinClickListener implements View.OnClickListener {
    final TQBX_TwoConfirm_Activity activity;

    TwoConfirmWeixinClickListener(TQBX_TwoConfirm_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.wxCheckBox.setChecked(true);
        activity.alipayCheckBox.setChecked(false);
        activity.payMethod = "weixinpay";
    }
}
