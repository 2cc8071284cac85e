/*
 * Handles the city picker's title bar. Only the back button reacts, finishing the picker with a
 * slide-out to the right, and taps on any other view do nothing.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.view.View;

import com.welnorex.weather.mtq.R;

final class SelectCityClickListener implements View.OnClickListener
{
	final SelectCityActivity activity;

	SelectCityClickListener(SelectCityActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.title_back_finish:
				this.activity.finish();
				this.activity.overridePendingTransition(0, R.anim.base_slide_right_out);
				break;
		}
	}
}
