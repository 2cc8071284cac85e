/*
 * Handles taps on this user-center screen. Back closes it; the history, VIP services and
 * head-image buttons each pick a target screen, which the shared block at the end starts with a
 * slide-in animation.
 */
package com.welnorex.weather.mtq.usercenter;

import android.content.Intent;
import android.view.View;

import com.welnorex.weather.mtq.R;

final class ZzfwClickListener implements View.OnClickListener {
	final User_zzfw_Activity activity;

	ZzfwClickListener(User_zzfw_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.title_back_finish:
			activity.finish();
			activity.overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		// 历史交易
		case R.id.tv_btn:
			intent = new Intent(activity.context, User_TradeHistory_Activity.class);
			break;
		// 会员服务
		case R.id.btn_ok:
			intent = new Intent(activity.context, User_VIP_Services_Activity.class);
			break;
		// 未登录时点击头像登录
		case R.id.head_imageView:
			// Unlike the VIP screen, this makes no login-state check: any tap on the head image
			// opens the login screen.
			intent = new Intent(activity.context, User_login_Activity.class);
			break;
		}
		if (intent != null) {
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		}
	}
}
