/*
 * A dialog key listener built with a showWarnActivity: any key event dismisses the shared loading
 * indicator and returns false, so the dialog still handles the key itself.
 */
package com.welnorex.weather.mtq;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.welnorex.weather.Mtq_Application;

final class WarnDialogKeyListener implements DialogInterface.OnKeyListener {

	final showWarnActivity warnActivity;

	WarnDialogKeyListener(showWarnActivity warnactivity) {
		warnActivity = warnactivity;
	}

	@Override
	public final boolean onKey(DialogInterface dialoginterface, int j, KeyEvent keyevent) {
		Mtq_Application.dismissLoading();
		return false;
	}
}
