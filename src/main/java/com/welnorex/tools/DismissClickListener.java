/*
 * Closes the optional-update dialog without downloading anything when Cancel is chosen.
 */
package com.welnorex.tools;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

	final UpdateManager owner;
	
	DismissClickListener(UpdateManager owner) {
		this.owner=owner;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
