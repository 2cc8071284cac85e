/*
 * Dialog button listener that ends the whole process with System.exit(0), whatever button index it
 * receives.
 */
package com.welnorex.weather.mtq;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener{
    final LoginActivity activity;
    ExitClickListener(LoginActivity activity) {
        this.activity=activity;
    }

    public final void onClick(DialogInterface dialog, int w) {
        System.exit(0);
    }
}
