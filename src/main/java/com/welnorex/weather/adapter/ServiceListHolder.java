/*
 * Caches one service row's views at inflation so ServiceListAdapter can rebind recycled rows
 * without repeated lookups.
 */
package com.welnorex.weather.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ServiceListHolder {
	final ServiceListAdapter adapter;
	ServiceListHolder(ServiceListAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView labelImage; //图标
	TextView titleText;	//服务名称
	TextView timeText;	//到期时间或状态
	TextView checkText;	//续费等
	TextView modifyText;	//设置
	
	TextView lineView;	//线
}
