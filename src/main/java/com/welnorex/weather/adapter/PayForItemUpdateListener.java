/*
 * Handles an edit-icon tap by ending the payment-info screen with result code 1 and an intent
 * holding the row position under "position", plus a "payForInfos" bundle entry set to null. The
 * screen then finishes with no enter animation and slides out to the right.
 */
package com.welnorex.weather.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.insurance.purchase.TQBX_PayFor_InforItem_Activity;

final class PayForItemUpdateListener implements View.OnClickListener {
	final PayForItemAdapter owner;

	PayForItemUpdateListener(PayForItemAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("position", (Integer) view.getTag());
		Bundle bundle = new Bundle();
		bundle.putSerializable("payForInfos", null);
		intent.putExtras(bundle);
		((TQBX_PayFor_InforItem_Activity) owner.context).setResult(1, intent);
		((TQBX_PayFor_InforItem_Activity) owner.context).finish();
		((TQBX_PayFor_InforItem_Activity) owner.context)
				.overridePendingTransition(0, R.anim.base_slide_right_out);
	}
}
