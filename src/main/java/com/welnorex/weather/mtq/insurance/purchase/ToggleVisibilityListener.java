/*
 * Shows or hides the coupon list on the confirm screen with each tap.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.view.View;

final class ToggleVisibilityListener implements View.OnClickListener {
    final TQBX_Confirm_Activity confirmActivity;

    ToggleVisibilityListener(TQBX_Confirm_Activity activity) {
        this.confirmActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        int visibility;
        // Only VISIBLE counts as shown: INVISIBLE or GONE leads to VISIBLE, and a shown list
        // becomes GONE, which frees its layout space.
        if (this.confirmActivity.couponListView.getVisibility() == View.VISIBLE) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }

        this.confirmActivity.couponListView.setVisibility(visibility);
    }
}
