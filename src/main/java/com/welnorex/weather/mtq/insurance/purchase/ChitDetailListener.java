/*
 * Callback for one policy's detail request. On code 200 it parses the body into BuyData and copies
 * the province name from the owner's policy at the captured position. It then opens
 * TQBX_TwoBuy_Activity with that data under the "data" extra.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.content.Intent;
import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.model.BuyData;
import com.welnorex.weather.model.PolicyInfo;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.net.RequestCallback;

final class ChitDetailListener implements RequestCallback {
	final TQBX_ChitState_Activity owner;
	/**
	 * Index into owner.policies captured when the request was sent, so it must still point at the
	 * same policy when the reply arrives.
	 */
	final int position;
	
	ChitDetailListener(TQBX_ChitState_Activity activity, int pos) {
		owner = activity;
		position = pos;
	}	
	
	@Override
	public final void getRequestData(Message msg) {
		String jsonData = "";
		switch (msg.what) {
			case 200:
				Mtq_Application.syncPoint();
				jsonData = msg.obj.toString();
				BuyData insuredPersonInfo = WeatherDataParser.parsePolicyDetail(jsonData);
				insuredPersonInfo.setProvinceName(((PolicyInfo) owner.policies.get(position)).getProvinceName());

				Intent detailIntent = new Intent(owner, TQBX_TwoBuy_Activity.class);
				detailIntent.putExtra("data", insuredPersonInfo);
				owner.startActivity(detailIntent);
				owner.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
				break;
			default:
				break;
		}
		// This runs after the switch, so the loading dialog closes for success and failure codes
		// alike.
		Mtq_Application.dismissLoading();
	}
}
