/*
 * Opens TQBX_PayFor_AddInfor_Activity for the tapped policy, passing its id and code as "policyid"
 * and "policycode". The row position comes from the button's tag and indexes the adapter's current
 * items, which is why the tag is refreshed at bind time. The context is cast to
 * TQBX_PayFor_Activity for the slide-in transition.
 */
package com.welnorex.weather.adapter;

import android.content.Intent;
import android.view.View;

import com.welnorex.weather.model.PolicyInfo;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.insurance.purchase.TQBX_PayFor_Activity;
import com.welnorex.weather.mtq.insurance.purchase.TQBX_PayFor_AddInfor_Activity;

final class PayForPolicyClickListener implements View.OnClickListener {
	final PayForAdapter owner;

	PayForPolicyClickListener(PayForAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(owner.context,
				TQBX_PayFor_AddInfor_Activity.class);
		intent.putExtra("policyid",
				((PolicyInfo) owner.items.get(((Integer) view.getTag())
						.intValue())).getPolicyId());
		intent.putExtra("policycode",
				((PolicyInfo) owner.items.get(((Integer) view.getTag())
						.intValue())).getPolicyCode());
		owner.context.startActivity(intent);
		((TQBX_PayFor_Activity) owner.context).overridePendingTransition(
				R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}
}
