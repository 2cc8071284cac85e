/*
 * Returns false for every key, so the dialog never consumes a key event and its default handling,
 * such as Back, goes ahead.
 */
package com.welnorex.weather.mtq.skjc;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class RanklistKeyListener implements DialogInterface.OnKeyListener {
	final SKJC_Ranklist_Activity activity;

	RanklistKeyListener(SKJC_Ranklist_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}
}
