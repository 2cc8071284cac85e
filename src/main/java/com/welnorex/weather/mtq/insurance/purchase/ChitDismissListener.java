/*
 * On click, closes the owner's confirmation dialog without sending a cancel or delay request.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.view.View;
import android.view.View.OnClickListener;

final class ChitDismissListener implements OnClickListener {
	final TQBX_ChitState_Activity owner;
	
	ChitDismissListener(TQBX_ChitState_Activity activity) {
		owner = activity;
	}
	
	@Override
	public final void onClick(View view) {
		owner.confirmDialog.dismiss();
	}	
}
