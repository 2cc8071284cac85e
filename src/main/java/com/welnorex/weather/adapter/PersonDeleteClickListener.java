/*
 * Removes the tapped insured person by asking the TQBX_Confirm_Activity behind
 * InsuredPersonAdapter's context to delete the entry at the position stored in the icon's tag.
 */
package com.welnorex.weather.adapter;

import android.view.View;

import com.welnorex.weather.mtq.insurance.purchase.TQBX_Confirm_Activity;

final class PersonDeleteClickListener implements View.OnClickListener{

	final InsuredPersonAdapter adapter;

	PersonDeleteClickListener(InsuredPersonAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		((TQBX_Confirm_Activity)adapter.context).removeInsured(((Integer) v.getTag()).intValue());
	}
	
}
