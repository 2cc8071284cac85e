/*
 * Returns false for every key, leaving all key events to the download dialog's default handling.
 */
package com.welnorex.tools;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SuppressKeyListener implements DialogInterface.OnKeyListener {

	final UpdateManager owner;
	
	SuppressKeyListener(UpdateManager owner) {
		this.owner=owner;
	}
	
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}
}
