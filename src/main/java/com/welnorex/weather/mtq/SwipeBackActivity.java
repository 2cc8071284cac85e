/*
 * Base activity that inflates R.layout.base as a SwipeBackLayout and attaches it to itself in
 * onCreate. Back slides the screen out to the right, and setontouch hands a listener to that
 * layout, so onCreate must have run first.
 */
package com.welnorex.weather.mtq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.view.OnAnimationFinishedListener;
import com.welnorex.weather.view.SwipeBackLayout;

public class SwipeBackActivity extends Activity {
	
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
		// A false useSlideAnimation skips the slide for this one start and is switched back on, so
		// the next start slides again.
		if (Mtq_Application.useSlideAnimation) {
		overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		}else{
			Mtq_Application.useSlideAnimation = true;
		}
	}
	
	protected void setontouch(OnAnimationFinishedListener onAnimationFinishedListener){
		layout.setSwipeBackListener(onAnimationFinishedListener);
		
	}
	
	
}
