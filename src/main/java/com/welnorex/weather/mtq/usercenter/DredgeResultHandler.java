package com.welnorex.weather.mtq.usercenter;

import android.os.Handler;
import android.os.Message;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.mtq.R;

final class DredgeResultHandler extends Handler {
	final User_Vip_Dredge_Activity activity;

	DredgeResultHandler(User_Vip_Dredge_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 用户信息已刷新
		case 1111:
			new MyToast(activity.context, "服务开通成功", 500);
			activity.finish();
			activity.overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		}
	}
}
