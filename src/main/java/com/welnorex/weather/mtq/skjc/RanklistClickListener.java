/*
 * Routes the ranking screen's taps by view id: the back button closes the screen with a slide-out,
 * the title scrolls the list to the top, and reload shows a loading dialog and requests the data
 * again.
 */
package com.welnorex.weather.mtq.skjc;

import android.content.DialogInterface;
import android.view.View;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;

final class RanklistClickListener implements View.OnClickListener {
	final SKJC_Ranklist_Activity activity;

	RanklistClickListener(SKJC_Ranklist_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Taps on any other view id are ignored.
		switch (view.getId()) {
		case R.id.title_back_finish:
			this.activity.finish();
			this.activity.overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		case R.id.tv_title_text:
			this.activity.listView.setSelection(0);
			break;
		case R.id.reloadView:
			Mtq_Application.showLoading(this.activity.context, (DialogInterface.OnKeyListener) null, "加载中");
			this.activity.requestRankData();
			break;
		}
	}
}
