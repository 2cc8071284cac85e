/*
 * Click handler that closes the find-city activity and swaps its exit animation for a right
 * slide-out, with no animation (0) for the screen coming back.
 */
package com.welnorex.weather.mtq.wdfw.qqfw;

import android.view.View;

import com.welnorex.weather.mtq.R;

final class FinishOnClickListener implements View.OnClickListener
{
  final QQFW_FindCityActivity activity;

  FinishOnClickListener(QQFW_FindCityActivity paramQQFW_FindCityActivity)
  {
    this.activity = paramQQFW_FindCityActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.finish();
    this.activity.overridePendingTransition(0, R.anim.base_slide_right_out);
  }
}
