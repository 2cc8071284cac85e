/*
 * Callback for the delay-policy request, with the same shape as the cancel callback. A JSON status
 * of "200" refreshes the list through loadChitState, while another status or a parse error shows a
 * toast.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.os.Message;
import android.widget.Toast;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ChitDelayListener implements RequestCallback {
	final TQBX_ChitState_Activity owner;
	
	ChitDelayListener(TQBX_ChitState_Activity activity) {
		owner = activity;
	}
	
	@Override
	public final void getRequestData(Message msg) {
		switch (msg.what) {
			case 200:
				try {
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					if (jsonObject.getString("status").equals("200")) {
						owner.loadChitState();
					} else {
						Toast.makeText(owner.context, "推迟失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(owner.context, "推迟失败", Toast.LENGTH_SHORT).show();
				}
				Mtq_Application.dismissLoading();
				break;
			// Unlike the 200 branch, this branch only dismisses the loading dialog and shows no
			// toast.
			default:
				Mtq_Application.dismissLoading();
				break;
		}
	}
}
