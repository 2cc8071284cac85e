/*
 * Callback for the policy list request. On code 200 it parses the body into owner.policies and
 * shows the list filled with those items. An empty result hides the list and shows the no-data
 * tip, and any other code hides the list and shows the load-failure tip.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.os.Message;
import android.view.View;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

final class ChitStateDataListener implements RequestCallback {	
	final TQBX_ChitState_Activity owner;
	
	ChitStateDataListener(TQBX_ChitState_Activity activity) {
		owner = activity;
	}
	
	@Override
	public final void getRequestData(Message msg) {
		String jsonData = "";
		switch (msg.what) {
			case 200:
				// Pull-to-refresh is ended first in both branches, so the refresh indicator stops
				// whatever the result.
				owner.chitStateListView.onRefreshComplete();
				jsonData = msg.obj.toString();
				owner.policies = WeatherDataParser.parsePolicies(jsonData);
				if(owner.policies.size() > 0){
					owner.chitStateListView.setVisibility(View.VISIBLE); 
					owner.contentLayout.setVisibility(View.GONE);			
					owner.chitStateAdapter.setItems(owner.policies);
				}else {
					owner.chitStateListView.setVisibility(View.GONE); 
					owner.contentLayout.setVisibility(View.VISIBLE);
					owner.tipsTextView.setText("暂无数据");
				}
				break;
			default:
				owner.chitStateListView.onRefreshComplete();
				owner.chitStateListView.setVisibility(View.GONE);   
				owner.contentLayout.setVisibility(View.VISIBLE);
				owner.tipsTextView.setText("加载失败");
				break;
		}
		Mtq_Application.dismissLoading();
	}
}
