/*
 * Click handler for the Alipay option. It unchecks WeChat, checks Alipay and sets payMethod to
 * "alipay", the value TwoConfirmPayResponseHandler tests when choosing how to pay.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.view.View;

final class TwoConfirmAlipayClickListener implements View.OnClickListener {
    final TQBX_TwoConfirm_Activity activity;

    TwoConfirmAlipayClickListener(TQBX_TwoConfirm_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.wxCheckBox.setChecked(false);
        activity.alipayCheckBox.setChecked(true);
        activity.payMethod = "alipay";
    }
}
