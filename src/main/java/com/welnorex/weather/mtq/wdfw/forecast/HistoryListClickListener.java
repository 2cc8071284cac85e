/*
 * Routes taps on the history screen's title bar: back, reload and the right-hand button.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.view.ClearCachePopupWindow;

final class HistoryListClickListener implements View.OnClickListener
{
	final TQZL_History_List_Activity activity;

	HistoryListClickListener(TQZL_History_List_Activity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.title_back_finish:
				this.activity.finish();
				// An enter animation of 0 leaves the screen underneath unanimated while this one
				// slides out to the right.
				this.activity.overridePendingTransition(0, R.anim.base_slide_right_out);
				break;
			case R.id.reloadView:
				Mtq_Application.showLoading(this.activity.context, (DialogInterface.OnKeyListener) null, "加载中");
				this.activity.loadHistory();
				break;
			case R.id.tv_btn:
				// A new popup is built on each tap with a single clear-all option, and its clicks
				// go to deleteClickListener. Gravity 81 is Gravity.BOTTOM|CENTER_HORIZONTAL, so
				// the popup sits at the bottom centre of rootLayout.
				this.activity.clearCachePopup = new ClearCachePopupWindow((Activity) this.activity.context, this.activity.deleteClickListener, new String[] { "清空所有记录" });
				this.activity.clearCachePopup.showAtLocation(this.activity.rootLayout, 81, 0, 0);
				break;
		}
	}
}
