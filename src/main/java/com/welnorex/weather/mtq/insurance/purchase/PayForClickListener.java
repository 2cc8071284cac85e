/*
 * Reloads the claims list by calling loadPayForList on the claims screen each time the attached
 * view is tapped.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.view.View;

final class PayForClickListener implements View.OnClickListener {
    final TQBX_PayFor_Activity payForActivity;

    PayForClickListener(TQBX_PayFor_Activity activity) {
        this.payForActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.payForActivity.loadPayForList();
    }
}
