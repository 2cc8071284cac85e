/*
 * Shared click handler for the views of every ServiceListAdapter row. It takes the row position
 * from the clicked view's tag and the record from the adapter's items. The view id picks the
 * target. The modify view opens QQFW_SZ_Activity for the service "id". The icon, title and time
 * views open QQFW_History_List_Activity with the "name" and "id". The check view opens
 * Vip_service_Activity, or the phone binding screen first.
 */
package com.welnorex.weather.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.usercenter.User_Phone_BindingActivity;
import com.welnorex.weather.mtq.wdfw.qqfw.QQFW_History_List_Activity;
import com.welnorex.weather.mtq.wdfw.qqfw.QQFW_SZ_Activity;
import com.welnorex.weather.pay.Vip_service_Activity;

import java.util.HashMap;

final class ServiceClickListener implements View.OnClickListener {
	final ServiceListAdapter adapter;
	
	ServiceClickListener(ServiceListAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		// The adapter sets each clickable view's tag to an Integer position before attaching this
		// listener. A view without that tag would make this unboxing throw.
		int pos = (Integer) v.getTag();
		Intent it = null;
		
		switch (v.getId()) {
		case R.id.modifyView:
			it = new Intent(adapter.context, QQFW_SZ_Activity.class);
			//serviceid
			it.putExtra("serviceid", ((String)((HashMap)adapter.items.get(pos)).get("id")).toString());
			break;
		case R.id.labelImgView:
		case R.id.titleTxtView:
		case R.id.timeTxtView:
			//历史记录
			it = new Intent(adapter.context, QQFW_History_List_Activity.class);
			//title
			it.putExtra("title", ((String)((HashMap)adapter.items.get(pos)).get("name")).toString());
			//serviceid
			it.putExtra("serviceId", ((String)((HashMap)adapter.items.get(pos)).get("id")).toString());
			break;
		case R.id.checkView:
			//续费或支付，未绑定手机时先去绑定
			if(!Mtq_Application.userInfo.getPhoneBindState().equals("2")){
				// Any bind state other than "2" opens User_Phone_BindingActivity and returns,
				// skipping the payment screen and the slide transition.
				Intent intent = new Intent(adapter.context, User_Phone_BindingActivity.class);
				adapter.context.startActivity(intent);
				return;
			}else{
				it = new Intent(adapter.context, Vip_service_Activity.class);
				//serviceid
				it.putExtra("serviceid", ((String)((HashMap)adapter.items.get(pos)).get("id")).toString());
				it.putExtra("spPay", ((String)((HashMap)adapter.items.get(pos)).get("spPay")).toString());
			}
			break;
		default:
			break;
		}	
		// An unmatched view id leaves the intent null, so nothing starts. The transition cast
		// requires the adapter's context to be an Activity.
		if(it != null && pos != -1){
			adapter.context.startActivity(it);
			((Activity)adapter.context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		}
	}

}
