/*
 * Handles the feedback screen's back and submit buttons. Submit checks the text, shows the loading
 * dialog and starts the feedback request through the activity's loadData.
 */
package com.welnorex.weather.mtq.usercenter;

import android.content.DialogInterface;
import android.view.View;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;

final class TicklingClickListener implements View.OnClickListener {
	final User_Tickling_Activity activity;

	TicklingClickListener(User_Tickling_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_finish:
			activity.finish();
			activity.overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		case R.id.tv_submit:
			// 提交反馈
			activity.feedbackContent = activity.contentInput.getText().toString();
			// Text made only of whitespace counts as empty, so the user gets a prompt and no
			// request is sent; the text is stored on the activity before buildFeedbackParams is
			// called.
			if (activity.feedbackContent.trim().equals("")) {
				new MyToast(activity.context, "请输入反馈内容", 500);
			} else {
				Mtq_Application.showLoading(activity.context, (DialogInterface.OnKeyListener) null, "");
				activity.loadData(ApiEndpoints.querySuggest(), activity.buildFeedbackParams(), activity.actionNames[0]);
			}
			break;
		}
	}
}
