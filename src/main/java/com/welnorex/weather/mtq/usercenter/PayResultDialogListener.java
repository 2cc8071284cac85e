/*
 * Dialog button listener whose only effect, for any button, is to dismiss the dialog and leave the
 * activity as it was.
 */
package com.welnorex.weather.mtq.usercenter;

import android.content.DialogInterface;

final class PayResultDialogListener implements DialogInterface.OnClickListener {
	final User_Vip_Dredge_Activity activity;

	PayResultDialogListener(User_Vip_Dredge_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
