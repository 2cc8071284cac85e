/*
 * Animation listener for the guide screen. When its animation ends, it shows the third action text
 * and starts the shared textAnim on it; start and repeat events are ignored.
 */
package com.welnorex.weather;

import android.view.View;
import android.view.animation.Animation;

final class GuideThirdRevealListener
implements Animation.AnimationListener
{

	final GuideActivity activity;

	GuideThirdRevealListener(GuideActivity guideActivity)
	{
		super();
		activity = guideActivity;
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		activity.action3Text.setVisibility(View.VISIBLE);
		activity.action3Text.startAnimation(activity.textAnim);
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
