/*
 * Dialog button listener with an empty body, so pressing the button does nothing beyond the
 * dialog's own dismissal.
 */
package com.welnorex.weather.mtq.usercenter;

import android.content.DialogInterface;

final class SystemSettingCancelListener implements DialogInterface.OnClickListener {
    final System_Setting_Activity activity;

    SystemSettingCancelListener(System_Setting_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
