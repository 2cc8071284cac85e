/*
 * Dialog key listener that returns false for every key, leaving each key event to the dialog's
 * default handling.
 */
package com.welnorex.weather.mtq;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class IgnoreKeyListener implements DialogInterface.OnKeyListener{
    final LoginActivity activity;
    IgnoreKeyListener(LoginActivity activity) {
        this.activity=activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
