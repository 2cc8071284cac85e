/*
 * Handles taps on the forecast page: realtime map, warning list, activity list, refresh and
 * monthly report. Each screen it opens takes data from the fragment's already parsed fields and
 * slides in from the right while the current one stays. Refresh only posts 8196 to the fragment's
 * messageHandler, which MainHandler turns into WeatherForecastFragment.notifyCallback.
 */
package com.welnorex.weather.mtq.forecast;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.MyToast;
import com.welnorex.tools.WeatherIcons;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.huodong.Huodong_ListActivity;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.tqyb.monthlyreports.YUEBAO_Activity;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

//首页点击监听器2(基本的和实况地图)
	final class MainClickListener2 implements View.OnClickListener
	{
		final WeatherForecastFragment activity;

		MainClickListener2(final WeatherForecastFragment activity)
		{
			this.activity = activity;
		}
		
		@Override
		public final void onClick(final View v)
		{
			
			switch(v.getId())
			{
			case R.id.stationView:
			case R.id.tempLayout://实况地图按钮响应
				// Without realtime map data the map is not opened, and the toast reports that
				// there is no data yet.
				if(activity.extraData == null || activity.extraData.size() == 0)
				{
					new MyToast(activity.context, "实况地图暂无数据", 500);
					return;
				}
        		final Intent mapIntent = new Intent(activity.context, TQYB_MapActivity.class);
                // The skmapList entry must be Serializable for the cast to pass, and cityName
                // needs stationData to hold a name entry.
                mapIntent.putExtra("MTQ_DATA", (Serializable) activity.extraData.get("skmapList"));
                MobclickAgent.onEvent(activity.context, "main_current");
                mapIntent.putExtra("city", activity.weatherInfo.getSubtitle());
                mapIntent.putExtra("cityName", activity.stationData.get("name").toString());
                //获取定位城市标签
                Mtq_Application.syncPoint();
                // The sunrise value, "1" for the location city, travels as the isLocation extra.
                mapIntent.putExtra("isLocation", activity.weatherInfo.getSunrise());
                activity.startActivity(mapIntent);
			    ((Activity)activity.context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
				break;
			case R.id.layout_warn://预警按钮响应
				final Intent warnIntent = new Intent(activity.context, WarnActivity.class);
				warnIntent.putExtra("warnId", activity.warnIds);
				activity.startActivity(warnIntent);
			    ((Activity)activity.context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
				break;
			
			case R.id.image_huodong:
				final Intent intent = new Intent(activity.context, Huodong_ListActivity.class);
				activity.startActivity(intent);
			    ((Activity)activity.context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
				break;
				
			case R.id.updateBtn:   //刷新
				final Message message = new Message();
				message.what = 8196;
				activity.messageHandler.sendMessage(message);
				MobclickAgent.onEvent(activity.context, "main_refresh");
				break;
				
			case R.id.tv_yuebao:
				Mtq_Application.syncPoint();
				MobclickAgent.onEvent(activity.context, "main_month");
				// The monthly report opens only when AppUtils.isInRange accepts the user's feature
				// codes against the configTable bounds. A logged-in user (login state "1") without
				// them gets a popup built from the user's extra items, and anyone else gets the
				// login dialog.
				if(AppUtils.isInRange(WeatherIcons.configTable[18][0], WeatherIcons.configTable[19][0], Mtq_Application.userInfo.getFeatureCodes()))
				{
					final Intent jiagIntent = new Intent(activity.context, YUEBAO_Activity.class);
			    	jiagIntent.putExtra("cityId", activity.weatherInfo.getTitle());
			    	activity.startActivity(jiagIntent);
			    	((Activity)activity.context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
				}
				else if(Mtq_Application.userInfo != null && Mtq_Application.userInfo.getLoginState() != null && Mtq_Application.userInfo.getLoginState().equals("1"))
				{
					Mtq_Application.showGjfwPopup(activity.context, activity.rootView, AppUtils.formatInfo(Mtq_Application.userInfo.getExtraItems()));
				}
				else
				{
					Mtq_Application.showLoginDialog(activity.context, "");
				}
				break;
			}
		}
	}
