/*
 * Handles taps on the action button of a ChitStateAdapter row, reading the row position from the
 * button's tag and the policy from the adapter's current items. For state "1" it either queries
 * the policy again or opens the hosting activity's cancel dialog in mode 1 or 0, using the same
 * 24-hour and 14:00 tests as the adapter. For state "3" it opens the claim screen. The adapter's
 * context must be a TQBX_ChitState_Activity, because every branch except the plain redraw casts
 * it.
 */
package com.welnorex.weather.adapter;

import android.content.Intent;
import android.view.View;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.model.PolicyInfo;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.insurance.purchase.TQBX_ChitState_Activity;
import com.welnorex.weather.mtq.insurance.purchase.TQBX_PayFor_AddInfor_Activity;

final class ChitStateClickListener implements View.OnClickListener{
	
	final ChitStateAdapter adapter;

	ChitStateClickListener(ChitStateAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		 int position=(Integer) v.getTag();
		if(((PolicyInfo) adapter.items.get(position)).getState().equals("1")){
			// Unpaid or pay failed (both offer 立即购买): query the policy again.
			if(((PolicyInfo) adapter.items.get(position)).getPayState().equals("1")||((PolicyInfo) adapter.items.get(position)).getPayState().equals("8")||((PolicyInfo) adapter.items.get(position)).getPayState().equals("10")){
				((TQBX_ChitState_Activity)adapter.context).queryPolicyById(position);
			}else if(((PolicyInfo) adapter.items.get(position)).getPayState().equals("2")||((PolicyInfo) adapter.items.get(position)).getPayState().equals("9")){
				// Mode 1 matches a row that showed 推迟行程 and mode 0 one that showed 取消保单; after the
				// 14:00 cutoff a tap does nothing.
				if (AppUtils.isWithinMinutes(AppUtils.parseTime(
						((PolicyInfo) adapter.items.get(position)).getCreateTime(),
						"yyyy-MM-dd HH:mm:ss"), System.currentTimeMillis(), 1440)) {
					
					String time = AppUtils.offsetDate(
							((PolicyInfo) adapter.items.get(position)).getStartDate(),
							"yyyy-MM-dd", 0)
							+ "---"
							+ AppUtils.parseTime(
									AppUtils.offsetDate(
											((PolicyInfo) adapter.items.get(position)).getStartDate(),
											"yyyy-MM-dd", 0) + " 14:00:00",
									"yyyy-MM-dd HH:mm:ss");
					
					Mtq_Application.syncPoint();
					
					if (System.currentTimeMillis() <= AppUtils.parseTime(
							AppUtils.offsetDate(
									((PolicyInfo) adapter.items.get(position)).getStartDate(),
									"yyyy-MM-dd", 0) + " 14:00:00",
							"yyyy-MM-dd HH:mm:ss")) {
						((TQBX_ChitState_Activity) adapter.context).showCancelDialog(position,1);
					}
				}else{
					if (System.currentTimeMillis() <= AppUtils.parseTime(
							AppUtils.offsetDate(
									((PolicyInfo) adapter.items.get(position)).getStartDate(),
									"yyyy-MM-dd", 0) + " 14:00:00",
							"yyyy-MM-dd HH:mm:ss")) {
						((TQBX_ChitState_Activity) adapter.context).showCancelDialog(position,0);
					}
				}
			}else{
				// Any other pay state only redraws the list from current data.
				adapter.notifyDataSetChanged();
			}
		}else if(((PolicyInfo) adapter.items.get(position)).getState().equals("3")){
			// overridePendingTransition directly follows startActivity so that the slide animation
			// applies to this launch.
			Intent intent=new Intent(adapter.context,TQBX_PayFor_AddInfor_Activity.class);
			intent.putExtra("policyid",
					((PolicyInfo) adapter.items.get(position)).getPolicyId());
			intent.putExtra("policycode",
					((PolicyInfo) adapter.items.get(position)).getPolicyCode());
			adapter.context.startActivity(intent);
			((TQBX_ChitState_Activity) adapter.context).overridePendingTransition(
					R.anim.base_slide_right_in, R.anim.base_slide_remain);
		}
	}
	
}
