/*
 * Runs UI updates for the email binding screen. Message 602 swaps the binding form for an email
 * notice naming parent.userName and starts the countdown. Each 600 tick shows the current
 * parent.countdown and finishes the screen once that value reads 0.
 */
package com.welnorex.weather.mtq.usercenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welnorex.weather.mtq.R;

final class EmailBindingHandler extends Handler {

	final User_Email_BindingActivity parent;

	EmailBindingHandler(User_Email_BindingActivity parent) {
		this.parent = parent;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 600:
			if (parent.countdown == 0) {
				parent.finish();
				parent.overridePendingTransition(0,
						R.anim.base_slide_right_out);
			}
			parent.timeText.setText("" + parent.countdown);
			break;
		case 602:
			parent.bindingLayout.setVisibility(View.GONE);
			parent.emailLayout.setVisibility(View.VISIBLE);
			parent.emailLogText
					.setText("我们已向您的邮箱"
							+ parent.userName
							+ "发送了一封验证邮件，请点击邮箱中的连接完成用户注册，该邮件在3天后失效，请在有效期之内完成验证");
			parent.startCountdown();
		}
	}
}
