/*
 * Sends taps on the wdfw screen's buttons to other activities by switching on the tapped view's
 * id. WdfwFragment builds one instance with itself and attaches it to all six of its clickable
 * views. Each case starts its target activity from the fragment, then sets the slide-right-in
 * transition on the hosting activity; the insurance case first records an analytics event. Ids
 * with no case are ignored. The fragment must be attached, because every branch uses its activity.
 */
package com.welnorex.weather.mtq.wdfw;

import android.content.Intent;
import android.view.View;

import com.welnorex.weather.huodong.Huodong_ListActivity;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.usercenter.User_Center_Activity;
import com.welnorex.weather.mtq.wdfw.qqfw.QQFW_ITEM_Activity;
import com.welnorex.weather.mtq.insurance.purchase.TQBX_ITEM_Activity;
import com.welnorex.weather.mtq.wdfw.forecast.TQZL_ITEM_Activity;
import com.umeng.analytics.MobclickAgent;

final class WdfwClickListener implements View.OnClickListener{

	/**
	 * The fragment's activity serves both as the Intent context and as the target of the
	 * transition call.
	 */
	final WdfwFragment fragment;
	
	WdfwClickListener(WdfwFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		switch(v.getId()){
		case R.id.ivTitleBtnLeft:
			final Intent intent_0 = new Intent(fragment.getActivity(),
					User_Center_Activity.class);
			fragment.startActivity(intent_0);
			// overridePendingTransition must follow startActivity directly to apply to that
			// launch; every branch uses the same pair of animations.
			fragment.getActivity().overridePendingTransition(
					R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		// The avatar, which updateTitleBar shows when the user is signed in, opens the same user
		// center as the title button above.
		case R.id.userIconView:
			final Intent intent_1 = new Intent(fragment.getActivity(),
					User_Center_Activity.class);
			fragment.startActivity(intent_1);
			fragment.getActivity().overridePendingTransition(
					R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		case R.id.wdfw_huodong:
			fragment.startActivity(new Intent(fragment.getActivity(),
					Huodong_ListActivity.class));
			fragment.getActivity().overridePendingTransition(
					R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		case R.id.wdfw_weather_assistant:
			fragment.startActivity(new Intent(fragment.getActivity(),
					TQZL_ITEM_Activity.class));
			fragment.getActivity().overridePendingTransition(
					R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		case R.id.wdfw_weather_insurance:
			MobclickAgent.onEvent(fragment.getActivity(),"myservice_insurance");
			fragment.startActivity(new Intent(fragment.getActivity(),
					TQBX_ITEM_Activity.class));
			fragment.getActivity().overridePendingTransition(
					R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		case R.id.wdfw_cordial_service:
			fragment.startActivity(new Intent(fragment.getActivity(),
					QQFW_ITEM_Activity.class));
			fragment.getActivity().overridePendingTransition(
					R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		}
	}
}
