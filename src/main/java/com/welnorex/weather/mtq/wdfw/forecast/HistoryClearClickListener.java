/*
 * Handles the options in the clear-history popup.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.view.View;

import com.welnorex.weather.mtq.R;

final class HistoryClearClickListener implements View.OnClickListener
{
	final TQZL_History_List_Activity activity;

	HistoryClearClickListener(TQZL_History_List_Activity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		// The popup closes whichever view was tapped. Only the clear-all row sets deleteAll, which
		// HistoryDeleteResponseListener reads to pick its reply, and then starts the deletion.
		this.activity.clearCachePopup.dismiss();
		switch (view.getId())
		{
			default:
				break;
			case R.id.linear_clear_all:
				this.activity.deleteAll = true;
				TQZL_History_List_Activity.deleteHistory(this.activity);
				break;
		}
	}
}
