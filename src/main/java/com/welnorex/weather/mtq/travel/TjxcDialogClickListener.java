/*
 * Handles the delete-confirmation dialog of TJXC_Activity: cancel just closes it, and confirm
 * sends the delete-trip request and then closes it.
 */
package com.welnorex.weather.mtq.travel;

import android.view.View;

import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.mtq.R;

final class TjxcDialogClickListener implements View.OnClickListener {
    final TJXC_Activity activity;

    TjxcDialogClickListener(TJXC_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(view.getId()) {
            case R.id.tv_btn_01:
                this.activity.popupDialog.dismiss();
                break;
            case R.id.tv_btn_02:
                // Code 555 matches the delete-success case in TjxcMessageHandler. A null tag is
                // the case in which TjxcRequestCallback forwards the raw response instead of a
                // tag/response pair.
                this.activity.request(ApiEndpoints.delTripById(), TJXC_Activity.buildTripParams(this.activity), this.activity.requestNames[0], 555, (String)null);
                this.activity.popupDialog.dismiss();
        }

    }
}
