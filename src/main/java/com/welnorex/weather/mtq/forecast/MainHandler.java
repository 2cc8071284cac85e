/*
 * Runs fragment view updates on the thread that created it, since the no-argument Handler
 * constructor binds to that thread's looper. DataParseTask posts 600 with its parse code in arg1,
 * which goes to WeatherForecastFragment.dispatchUpdate. The codes 4096 to 4116 each call one
 * static update method, 4113 calls the whole set, and 8196 comes from the refresh button in
 * MainClickListener2. 8198 restyles the publish-time text according to arg1, and 12288 builds the
 * warning count badge.
 */
package com.welnorex.weather.mtq.forecast;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;

//任务队列
	final class MainHandler extends Handler
	{
		final WeatherForecastFragment activity;

		MainHandler(final WeatherForecastFragment activity)
		{
			this.activity = activity;
		}

		@Override
		public final void handleMessage(final Message msg)
		{
			switch (msg.what)
			{
			case 600:   //数据解析完成
				WeatherForecastFragment.dispatchUpdate(activity, msg.arg1);
				break;
			case 4096:
				WeatherForecastFragment.updateRealtimeView(activity);
				break;
			case 4098:
				WeatherForecastFragment.updateForecast15View(activity);
				break;
			case 4099:
				WeatherForecastFragment.updateHourlyView(activity);
				break;
			case 4100:
				WeatherForecastFragment.updateAqiView(activity);
				break;
			case 4101:
				WeatherForecastFragment.updateWarnView(activity);
				break;
			case 4102:
				WeatherForecastFragment.beforeUpdate();
				break;
			case 4103:
				activity.sendUpdateMessage(1026);
				break;
			case 4104:
				WeatherForecastFragment.updatePublishTime(activity);
				break;
			case 4112:
				WeatherForecastFragment.updateYuebaoView(activity);
				break;
			case 4113:
				//全部刷新
				WeatherForecastFragment.updateRealtimeView(activity);
				WeatherForecastFragment.updateForecast15View(activity);
				WeatherForecastFragment.updateHourlyView(activity);
				WeatherForecastFragment.updateAqiView(activity);
				WeatherForecastFragment.updateWarnView(activity);
				WeatherForecastFragment.beforeUpdate();
				WeatherForecastFragment.updatePublishTime(activity);
				WeatherForecastFragment.updateYuebaoView(activity);
				WeatherForecastFragment.updateLifeIndexView(activity);
				WeatherForecastFragment.updateLjybView(activity);
				break;
			case 4114:
				WeatherForecastFragment.updateLifeIndexView(activity);
				break;
			case 4115:
				WeatherForecastFragment.updateLjybView(activity);
				break;
			case 4116:
				WeatherForecastFragment.refreshSunText(activity);
				break;
			case 8196:
				WeatherForecastFragment.notifyCallback(activity);
				break;
			case 8197:
				WeatherForecastFragment.hideLoading(activity);
				break;
			case 8198:
				//更新发布时间显示状态
				if(activity.updateTimeText != null)
				{
					if(activity.weatherInfo != null)
					{
						// The last refresh time is stored per city under LASTREFRESHTIME_TQYB plus
						// the city title; without a stored value the current time is shown.
						final long time = activity.prefs.getLong("LASTREFRESHTIME_TQYB" + activity.weatherInfo.getTitle(), System.currentTimeMillis());
						// 1025 shows the time in white and 1026 in a red tone; for example, a
						// refresh at 14:05 reads "14:05发布". 1027 restarts the loading animation
						// from its start and shows "更新" in yellow, and any other arg1 changes
						// nothing.
						switch(msg.arg1)
						{
						case 1025:
							activity.updateTimeText.setTextColor(Color.WHITE);
							activity.updateTimeText.setText(AppUtils.formatMillis(time, "HH:mm") + "发布");
							break;
						case 1026:
							activity.updateTimeText.setTextColor(Color.rgb(254, 115, 120));
							activity.updateTimeText.setText(AppUtils.formatMillis(time, "HH:mm") + "发布");
							break;
						case 1027:
							activity.loadingImage.setVisibility(View.VISIBLE);
							if(activity.loadingAnimation.isRunning())
							{
								activity.loadingAnimation.stop();
							}
							activity.loadingAnimation.start();
							activity.updateTimeText.setTextColor(Color.YELLOW);
							activity.updateTimeText.setText("更新");
							break;
						}
					}
					// This break leaves the whole switch, so syncPoint below runs only when
					// updateTimeText is null.
					break;
				}
				Mtq_Application.syncPoint();
				break;
			case 12288:
				//显示数量角标
				final int[] location = new int[2];
				activity.warnLayout.getLocationInWindow(location);
				// Each 12288 message builds a new badge TextView and replaces
				// activity.warnTitleText.
				activity.warnTitleText = new TextView(activity.getActivity());
				activity.warnTitleText.setText("" + activity.warnCount);
				activity.warnTitleText.setGravity(Gravity.CENTER);
				activity.warnTitleText.setTextColor(Color.parseColor("#ffffff"));
				activity.warnTitleText.setTextSize(11.5F);
				activity.warnTitleText.setBackgroundResource(R.drawable.image_red);
				WeatherForecastFragment.playWarnAnimation(activity, activity.warnTitleText, activity.warnCount, location);
				break;
			}
		}
	}
