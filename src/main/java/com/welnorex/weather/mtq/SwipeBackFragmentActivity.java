/*
 * FragmentActivity base with the same swipe-back setup: onCreate inflates R.layout.base as a
 * SwipeBackLayout and attaches it, back slides out to the right, and every startActivity slides in
 * from the right without checking useSlideAnimation.
 */
package com.welnorex.weather.mtq;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.view.OnAnimationFinishedListener;
import com.welnorex.weather.view.SwipeBackLayout;

public class SwipeBackFragmentActivity extends FragmentActivity {
	
	protected SwipeBackLayout layout;

	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		super.overridePendingTransition(0,R.anim.base_slide_right_out);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = (SwipeBackLayout) LayoutInflater.from(this).inflate(R.layout.base, null);
		layout.attachToActivity(this);
	}
	
	public void startActivity(Intent intent){
		super.startActivity(intent);
		Mtq_Application.syncPoint();
		overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}
	
	/**
	 * Hands the listener to the layout, so it must run after onCreate has created layout; called
	 * earlier, it would use a null field.
	 */
	protected void setontouch(OnAnimationFinishedListener onAnimationFinishedListener){
		layout.setSwipeBackListener(onAnimationFinishedListener);
		
	}
}
