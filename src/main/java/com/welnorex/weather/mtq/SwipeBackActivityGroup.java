/*
 * ActivityGroup version of the swipe-back base: onCreate inflates R.layout.base as a
 * SwipeBackLayout and attaches it, back slides out to the right, and every startActivity slides in
 * from the right with no useSlideAnimation check.
 */
package com.welnorex.weather.mtq;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.view.SwipeBackLayout;

public class SwipeBackActivityGroup extends ActivityGroup {
	/**
	 * Set in onCreate and null until then.
	 */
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
	
	
}
