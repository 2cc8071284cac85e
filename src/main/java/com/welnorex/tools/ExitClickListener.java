/*
 * Ends the whole process when a forced update is declined, so the app cannot continue without
 * updating.
 */
package com.welnorex.tools;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {

	final UpdateManager owner;
	
	ExitClickListener(UpdateManager owner) {
		this.owner = owner;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		System.exit(0);
	}
	
}
