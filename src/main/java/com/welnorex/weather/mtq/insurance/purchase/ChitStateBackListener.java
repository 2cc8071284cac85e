/*
 * On click, asks the owner to request its policy list again through loadChitState.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.view.View;
import android.view.View.OnClickListener;

final class ChitStateBackListener implements OnClickListener {	
	final TQBX_ChitState_Activity owner;
	
	ChitStateBackListener(TQBX_ChitState_Activity activity) {
		owner = activity;
	}	

	@Override
	public final void onClick(View v) {
		owner.loadChitState();
	}
}
