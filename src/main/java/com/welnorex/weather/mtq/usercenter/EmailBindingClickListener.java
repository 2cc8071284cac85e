/*
 * Handles the back and submit taps on the email binding screen. Back finishes
 * User_Email_BindingActivity with a slide-out. Submit stores the entered text in parent.userName
 * and writes a prompt to logText when it is empty or fails AppUtils.isEmail. Otherwise it sends
 * the autoBind request with getVerifyParams and the first verify key.
 */
package com.welnorex.weather.mtq.usercenter;

import android.view.View;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.mtq.R;

import java.util.HashMap;

final class EmailBindingClickListener implements View.OnClickListener {
	final User_Email_BindingActivity parent;

	EmailBindingClickListener(User_Email_BindingActivity parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_finish:
			parent.finish();
			parent.overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		case R.id.tv_submit:
			parent.userName = parent.emailEdit.getText().toString();
			if (parent.userName.equals("")) {
				parent.logText.setText("请输入邮箱地址");
			} else {
				if (!AppUtils.isEmail(parent.userName)) {
					parent.logText.setText("请输入有效的邮箱地址");
				} else {
					String url = ApiEndpoints.autoBind();
					HashMap key = parent.getVerifyParams();
					parent.sendRequest(url, key,
							parent.verifyKeys[0]);
				}
				break;
			}
			break;
		}
	}
}
