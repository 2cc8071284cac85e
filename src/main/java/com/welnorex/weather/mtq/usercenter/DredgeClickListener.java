package com.welnorex.weather.mtq.usercenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;

final class DredgeClickListener implements View.OnClickListener {
	final User_Vip_Dredge_Activity activity;

	DredgeClickListener(User_Vip_Dredge_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_finish:
			activity.finish();
			activity.overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		// 历史交易
		case R.id.tv_btn:
			activity.startActivity(new Intent(activity.context, User_TradeHistory_Activity.class));
			activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;
		case R.id.tv_pay:
			Mtq_Application.showLoading(activity.context, (DialogInterface.OnKeyListener) null, "");
			if (activity.amount > 0.0) {
				// 立即支付：先下单
				activity.request(ApiEndpoints.buildPayUrl(), User_Vip_Dredge_Activity.buildPayParams(activity, 2),
						activity.requestKeys[2], 666);
			} else {
				// 立即升级：无需支付
				activity.request(ApiEndpoints.editVipStatus(), User_Vip_Dredge_Activity.buildPayParams(activity, 1),
						activity.requestKeys[1], 777);
			}
			break;
		}
	}
}
