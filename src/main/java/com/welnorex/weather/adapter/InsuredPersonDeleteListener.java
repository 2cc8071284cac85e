/*
 * Handles a delete-icon tap: reads the row position from the icon's tag and passes it to
 * removePerson on the adapter's context, cast to TQBX_TwoConfirm_Activity.
 */
package com.welnorex.weather.adapter;

import android.view.View;

import com.welnorex.weather.mtq.insurance.purchase.TQBX_TwoConfirm_Activity;

final class InsuredPersonDeleteListener implements View.OnClickListener {
	final InsuredPersonAdapter2 owner;

	InsuredPersonDeleteListener(InsuredPersonAdapter2 adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View view) {
		((TQBX_TwoConfirm_Activity) owner.context)
				.removePerson((Integer) view.getTag());
	}
}
