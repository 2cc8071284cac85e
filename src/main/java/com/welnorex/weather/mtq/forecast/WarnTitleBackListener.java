/*
 * Closes the warning screen when the title back button is tapped, with no enter animation and a
 * slide-right exit; other view ids are ignored.
 */
package com.welnorex.weather.mtq.forecast;

import android.view.View;

import com.welnorex.weather.mtq.R;

final class WarnTitleBackListener implements View.OnClickListener
{
	final WarnActivity activity;

	WarnTitleBackListener(final WarnActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		switch(view.getId())
		{
		case R.id.title_back_finish:
			activity.finish();
			activity.overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		}
	}
}
