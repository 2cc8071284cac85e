/*
 * Click handler that flips the coupon list between VISIBLE and GONE. Any state other than VISIBLE,
 * including INVISIBLE, becomes VISIBLE.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.view.View;

final class TwoConfirmToggleListener implements View.OnClickListener {
    final TQBX_TwoConfirm_Activity activity;

    TwoConfirmToggleListener(TQBX_TwoConfirm_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.couponListView.setVisibility(activity.couponListView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
