package com.welnorex.weather.mtq.travel;

import android.view.View;

/**
 * Checks the date button whose index is stored in the clicked view's tag.
 */
final class RadioClickListener implements View.OnClickListener {

	final Lxj_LD_Activity activity;

	RadioClickListener(Lxj_LD_Activity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		// Clicks are ignored while the timer is running.
		if (activity.alive)
			return;
		try {
			String logString = "点击天气搜七天预报v.getTag()--:" + v.getTag();
			com.welnorex.weather.Mtq_Application.syncPoint();
			// The tag must parse to a valid dateButtons index. A null, non-numeric or out-of-range
			// tag is caught and only logged.
			activity.dateButtons[Integer.parseInt(String.valueOf(v.getTag()))]
					.setChecked(true);
		} catch (Exception e) {
			com.welnorex.weather.Mtq_Application.syncPoint();
		}
	}

}
