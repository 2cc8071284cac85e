/*
 * Keeps the WeChat and Alipay boxes opposite each other whenever the WeChat box changes.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.widget.CompoundButton;

/**
 * TWO订单确认页
 * 微信支付监听器
 */
final class TwoConfirmWeixinCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TQBX_TwoConfirm_Activity activity;

    TwoConfirmWeixinCheckListener(TQBX_TwoConfirm_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.wxCheckBox.setChecked(isChecked);
        activity.alipayCheckBox.setChecked(!isChecked);
        // payMethod becomes "weixinpay" even when the box was unchecked. The Alipay handlers are
        // what set "alipay".
        activity.payMethod = "weixinpay";
    }
}
