/*
 * Dialog button handler that calls Mtq_Application.requestVersion(null, 0), marks the travel
 * screen for refresh, and opens the login screen with a slide-in animation.
 */
package com.welnorex.weather;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.usercenter.User_login_Activity;
import com.welnorex.weather.mtq.travel.WDXC_Activity;

final class OpenLoginClickListener implements DialogInterface.OnClickListener{

	final Context context;
	/**
	 * The context must be an Activity, because onClick casts it to one to set the transition.
	 */
	OpenLoginClickListener(Context context){
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Mtq_Application.requestVersion(null, 0);
		WDXC_Activity.needRefresh = true;
		Intent it = new Intent(context,User_login_Activity.class);
		context.startActivity(it);			
		((Activity)context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}
}
