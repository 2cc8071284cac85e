package com.welnorex.weather.mtq.share.theme.classic;

import android.view.animation.Animation;

/**
 * Closes the activity once its exit animation completes; the other two callbacks need no action.
 */
final class FinishAnimationListener implements Animation.AnimationListener
{
	final ClassicThemeActivity activity;
	
	FinishAnimationListener(ClassicThemeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation)
	{
		// Hide the animated view before finishing so it does not reappear in its end state while
		// the activity is torn down.
		activity.animatedView.setVisibility(8);
		activity.finish();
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
