/*
 * Reacts to a dialog's dismissal with an empty body and only keeps the My_TextView passed to the
 * constructor.
 */
package com.welnorex.weather.view;

import android.content.DialogInterface;

final class TextViewDismissListener implements android.content.DialogInterface.OnDismissListener {
    final My_TextView textView;

    @Override
    public final void onDismiss(DialogInterface dialog) {
    }

    TextViewDismissListener(My_TextView textview) {
        textView = textview;
    }
}
