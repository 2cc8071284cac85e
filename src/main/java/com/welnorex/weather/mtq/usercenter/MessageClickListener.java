package com.welnorex.weather.mtq.usercenter;

import android.view.View;

import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.mtq.R;

final class MessageClickListener implements View.OnClickListener {
	final User_message_Activity activity;

	MessageClickListener(User_message_Activity activity) {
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
			activity.requestData(ApiEndpoints.querySysInfoData(), User_message_Activity.buildTokenParams(), "SYSINFO");
			break;
		}
	}
}
