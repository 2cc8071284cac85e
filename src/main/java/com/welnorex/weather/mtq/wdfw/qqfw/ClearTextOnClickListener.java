/*
 * Click handler that empties the find-city activity's city text field by setting it to an empty
 * string.
 */
package com.welnorex.weather.mtq.wdfw.qqfw;

import android.view.View;

final class ClearTextOnClickListener implements View.OnClickListener
  
{
  final QQFW_FindCityActivity activity;

	ClearTextOnClickListener(QQFW_FindCityActivity paramQQFW_FindCityActivity)
  {
    this.activity = paramQQFW_FindCityActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.cityEditText.setText("");
  }
}
