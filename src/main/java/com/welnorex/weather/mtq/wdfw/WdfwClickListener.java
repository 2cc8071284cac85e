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

/**
 * Handles clicks for WdfwFragment by view id; ids not listed here are ignored.
 */
final class WdfwClickListener implements View.OnClickListener{

	final WdfwFragment fragment;
	
	WdfwClickListener(WdfwFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		switch(v.getId()){
		// The title button and the user icon open the same user-center page. updateTitleBar shows
		// only one of them at a time.
		case R.id.ivTitleBtnLeft:
			final Intent intent_0 = new Intent(fragment.o(),
					User_Center_Activity.class);
			fragment.a(intent_0);
			// Every branch passes its Intent to fragment.a and then applies the same
			// slide-in-from-right transition.
			fragment.o().overridePendingTransition(
					R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		case R.id.userIconView:
			final Intent intent_1 = new Intent(fragment.o(),
					User_Center_Activity.class);
			fragment.a(intent_1);
			fragment.o().overridePendingTransition(
					R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		case R.id.wdfw_huodong:
			fragment.a(new Intent(fragment.o(),
					Huodong_ListActivity.class));
			fragment.o().overridePendingTransition(
					R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		case R.id.wdfw_weather_assistant:
			fragment.a(new Intent(fragment.o(),
					TQZL_ITEM_Activity.class));
			fragment.o().overridePendingTransition(
					R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		case R.id.wdfw_weather_insurance:
			// Only the insurance entry logs an analytics event, and it does so before navigating.
			MobclickAgent.onEvent(fragment.o(),"myservice_insurance");
			fragment.a(new Intent(fragment.o(),
					TQBX_ITEM_Activity.class));
			fragment.o().overridePendingTransition(
					R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		case R.id.wdfw_cordial_service:
			fragment.a(new Intent(fragment.o(),
					QQFW_ITEM_Activity.class));
			fragment.o().overridePendingTransition(
					R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		}
	}
}
