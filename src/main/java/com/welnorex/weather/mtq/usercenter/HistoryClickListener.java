package com.welnorex.weather.mtq.usercenter;

import android.content.DialogInterface;
import android.view.View;

import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;

final class HistoryClickListener implements View.OnClickListener {
	final User_TradeHistory_Activity activity;

	HistoryClickListener(User_TradeHistory_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_finish:
			activity.finish();
			activity.overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		// 重新加载
		case R.id.reloadView:
			Mtq_Application.showLoading(activity.context, (DialogInterface.OnKeyListener) null, "");
			activity.loadData(ApiEndpoints.queryUserBill(), User_TradeHistory_Activity.buildTokenParams(), "USERBILL");
			break;
		}
	}
}
