/*
 * A dialog button listener that closes the dialog whatever button was pressed; the activity
 * reference is stored but not read here.
 */
package com.welnorex.weather.pay;

import android.content.DialogInterface;

final class PayDismissListener implements android.content.DialogInterface.OnClickListener {
    final Vip_service_Activity activity;

    PayDismissListener(Vip_service_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
