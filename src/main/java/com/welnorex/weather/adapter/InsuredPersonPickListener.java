/*
 * Handles an edit-icon tap by ending the confirmation screen with result code 1 and an intent that
 * holds the tapped row's position under "position". The bundle also adds an "insuredPersonInfos"
 * entry set to null. The screen then finishes with no enter animation and slides out to the right.
 */
package com.welnorex.weather.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.insurance.purchase.TQBX_TwoConfirm_Activity;

final class InsuredPersonPickListener implements View.OnClickListener {
	final InsuredPersonAdapter2 owner;

	InsuredPersonPickListener(InsuredPersonAdapter2 adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("position", (Integer) view.getTag());
		Bundle bundle = new Bundle();
		bundle.putSerializable("insuredPersonInfos", null);
		intent.putExtras(bundle);
		((TQBX_TwoConfirm_Activity) owner.context).setResult(1, intent);
		((TQBX_TwoConfirm_Activity) owner.context).finish();
		((TQBX_TwoConfirm_Activity) owner.context).overridePendingTransition(0,
				R.anim.base_slide_right_out);
	}
}
