/*
 * Confirm button of the policy dialog: action 0 cancels the policy at position, any other action
 * delays it, and the dialog is then dismissed.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.view.View;
import android.view.View.OnClickListener;

final class ChitDialogClickListener implements OnClickListener {
	final TQBX_ChitState_Activity owner;
	final int action;
	final int position;
	
	ChitDialogClickListener(TQBX_ChitState_Activity activity, int act, int pos) {
		owner = activity;
		action = act;
		position = pos;
	}
	
	@Override
	public final void onClick(View view) {
		if(action == 0) {
			TQBX_ChitState_Activity.cancelPolicy(owner, position);
		}else {
			TQBX_ChitState_Activity.delayPolicy(owner, position);
		}
		owner.confirmDialog.dismiss();
	}	
}
