/*
 * Animation listener for the guide screen. When its animation ends, it shows the second action
 * text and starts the same textAnim the sibling listeners use; start and repeat events are
 * ignored.
 */
package com.welnorex.weather;

import android.view.View;
import android.view.animation.Animation;

final class GuideSecondRevealListener
implements Animation.AnimationListener
{

	final GuideActivity activity;

	GuideSecondRevealListener(GuideActivity guideActivity)
	{
		super();
		activity = guideActivity;
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		activity.action2Text.setVisibility(View.VISIBLE);
		activity.action2Text.startAnimation(activity.textAnim);
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public final void onAnimationStart(Animation animation)
	{
	}
}
