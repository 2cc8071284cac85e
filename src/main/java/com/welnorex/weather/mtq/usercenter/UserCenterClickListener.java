/*
 * Routes taps on the user center screen. Back closes it, and the avatar opens the profile or login
 * screen depending on login state. The setting, VIP, background, message and activity entries each
 * log a MobclickAgent event before opening their screen. Only the avatar screens are started for a
 * result, with request code 100 and a slide-in transition.
 */
package com.welnorex.weather.mtq.usercenter;

import android.content.Intent;
import android.view.View;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.huodong.Huodong_ListActivity;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.backgroundsetting.BackGroundSetting;
import com.umeng.analytics.MobclickAgent;

final class UserCenterClickListener implements View.OnClickListener {
	final User_Center_Activity parent;

	UserCenterClickListener(User_Center_Activity parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_finish:
			parent.finish();
			parent.overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		case R.id.imageView1:
			// "1" marks a logged-in user
			if (Mtq_Application.userInfo.getLoginStatus() != null
					&& Mtq_Application.userInfo.getLoginStatus().equals("1")) {
				// Logged-in users go to their information screen; no analytics event is logged on
				// this path.
				Intent intent = new Intent(parent.context,
						User_Information_Activity.class);
				parent.startActivityForResult(intent, 100);
				parent.overridePendingTransition(R.anim.base_slide_right_in,
						R.anim.base_slide_remain);
			} else {
				MobclickAgent.onEvent(parent.context, "user_login");
				Intent intent = new Intent(parent.context,
						User_login_Activity.class);
				parent.startActivityForResult(intent, 100);
				parent.overridePendingTransition(R.anim.base_slide_right_in,
						R.anim.base_slide_remain);
			}
			break;
		case R.id.image_setting:
			MobclickAgent.onEvent(parent.context, "setting");
			// An intent declared here is in scope for the whole switch block, so the later cases
			// assign it without redeclaring it.
			Intent intent = new Intent(parent.context,
					System_Setting_Activity.class);
			parent.startActivity(intent);
			break;
		case R.id.layout_vip:
			MobclickAgent.onEvent(parent.context, "user_zzfw");
			intent = new Intent(parent.context,
					User_zzfw_Activity.class);
			parent.startActivity(intent);
			break;
		case R.id.layout_bjsz:
			MobclickAgent.onEvent(parent.context, "user_background");
			intent = new Intent(parent.context, BackGroundSetting.class);
			parent.startActivity(intent);
			break;
		case R.id.layout_znxx:
			MobclickAgent.onEvent(parent.context, "user_message");
			intent = new Intent(parent.context, User_message_Activity.class);
			parent.startActivity(intent);
			break;
		case R.id.layout_huodong:
			MobclickAgent.onEvent(parent.context, "user_action");
			intent = new Intent(parent.context, Huodong_ListActivity.class);
			parent.startActivity(intent);
			break;
		}
	}
}
