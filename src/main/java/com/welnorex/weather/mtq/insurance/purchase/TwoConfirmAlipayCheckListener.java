package com.welnorex.weather.mtq.insurance.purchase;

import android.widget.CompoundButton;

final class TwoConfirmAlipayCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TQBX_TwoConfirm_Activity activity;

    TwoConfirmAlipayCheckListener(TQBX_TwoConfirm_Activity activity) {
        this.activity = activity;
    }

    /**
     * Mirror of the WeChat check handler. payMethod becomes "alipay" only when this box is checked;
     * otherwise the WeChat handler sets it.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.wxCheckBox.setChecked(!isChecked);
        activity.alipayCheckBox.setChecked(isChecked);
        if (isChecked) {
            activity.payMethod = "alipay";
        }
    }
}
