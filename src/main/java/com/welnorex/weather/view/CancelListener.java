/*
 * Dialog cancel callback bound to a My_TextView owner; its onCancel body is empty, so cancelling
 * leaves the owner unchanged.
 */
package com.welnorex.weather.view;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
	final My_TextView owner;

	CancelListener(My_TextView p_owner) {
		owner = p_owner;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		
	}
}
