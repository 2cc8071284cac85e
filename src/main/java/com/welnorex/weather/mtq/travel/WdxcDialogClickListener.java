/*
 * Handles the delete dialog on the trip list: cancel closes it, and confirm sends the delete
 * request built by buildRemoveParams and then closes it.
 */
package com.welnorex.weather.mtq.travel;

import android.view.View;

import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.mtq.R;

final class WdxcDialogClickListener implements View.OnClickListener {
    final WDXC_Activity activity;

    WdxcDialogClickListener(WDXC_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(view.getId()) {
            case R.id.tv_btn_01:
                this.activity.popupDialog.dismiss();
                break;
            case R.id.tv_btn_02:
                // Success is reported as 12294. With the tag requestNames[1], a failed request
                // makes WdxcRequestCallback report 12295.
                this.activity.request(ApiEndpoints.delTripById(), WDXC_Activity.buildRemoveParams(this.activity), 12294, this.activity.requestNames[1]);
                this.activity.popupDialog.dismiss();
        }

    }
}
