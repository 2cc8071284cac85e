/*
 * Click listener that opens User_zzfw_Activity with a slide transition, then dismisses the
 * application's loadingPopup. The context must be an Activity, because it is cast to one for
 * overridePendingTransition.
 */
package com.welnorex.weather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.usercenter.User_zzfw_Activity;

   final class ServiceClickListener  implements View.OnClickListener{

	    final Context context;

	    ServiceClickListener(Context activity)
	    {
	      super();
	      context = activity;
	    }

	    @Override
	    public final void onClick(View v)
	    {
	      Intent service_intent = new Intent(context, User_zzfw_Activity.class);
	      context.startActivity(service_intent);
	      ((Activity)context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	      Mtq_Application.loadingPopup.dismiss();
	    }
	  }
