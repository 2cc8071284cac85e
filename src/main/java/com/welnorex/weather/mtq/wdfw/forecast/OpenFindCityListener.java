/*
 * Opens FindCityActivity from the city picker with an explicit intent and no extras; the picker is
 * not finished, so it stays on the back stack.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.content.Intent;
import android.view.View;

final class OpenFindCityListener implements View.OnClickListener
{
	final SelectCityActivity activity;

	OpenFindCityListener(SelectCityActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		Intent intent = new Intent();
		intent.setClass(this.activity, FindCityActivity.class);
		this.activity.startActivity(intent);
	}
}
