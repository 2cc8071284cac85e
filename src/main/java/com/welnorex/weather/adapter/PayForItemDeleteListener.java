/*
 * Handles a delete-icon tap by passing the position stored in the icon's tag to removeItem on the
 * adapter's context, cast to TQBX_PayFor_InforItem_Activity.
 */
package com.welnorex.weather.adapter;

import android.view.View;

import com.welnorex.weather.mtq.insurance.purchase.TQBX_PayFor_InforItem_Activity;

final class PayForItemDeleteListener implements View.OnClickListener {
	final PayForItemAdapter owner;

	PayForItemDeleteListener(PayForItemAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View view) {
		((TQBX_PayFor_InforItem_Activity) owner.context)
				.removeItem((Integer) view.getTag());
	}
}
