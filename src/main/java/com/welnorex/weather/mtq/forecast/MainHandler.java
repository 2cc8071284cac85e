package com.welnorex.weather.mtq.forecast;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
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
			// arg1 carries the parse task's code, so the fragment knows which data set finished.
			case 600:   //数据解析完成
				activity.onParseComplete(msg.arg1);
				break;
			case 4096:
				activity.displayRealtime();
				break;
			case 4098:
				activity.displayForecast15();
				break;
			case 4099:
				activity.displayRefinedForecast();
				break;
			case 4100:
				activity.displayAQIIndex();
				break;
			case 4101:
				activity.displayWarnAssist();
				break;
			case 4102:
				WeatherForecastFragment.updateSharedViews();
				break;
			case 4103:
				activity.sendUpdateMessage(1026);
				break;
			case 4104:
				activity.refreshIndicators();
				break;
			case 4112:
				activity.displayMonthlyReport();
				break;
			// Redraws every section in turn, matching the full parse DataParseTask does for 4113.
			case 4113:
				//全部刷新
				activity.displayRealtime();
				activity.displayForecast15();
				activity.displayRefinedForecast();
				activity.displayAQIIndex();
				activity.displayWarnAssist();
				WeatherForecastFragment.updateSharedViews();
				activity.refreshIndicators();
				activity.displayMonthlyReport();
				activity.displayLifeIndex();
				activity.parseLjybTag();
				break;
			case 4114:
				activity.displayLifeIndex();
				break;
			case 4115:
				activity.parseLjybTag();
				break;
			case 4116:
				activity.displayExtraPanel();
				break;
			case 8196:
				activity.forceUpdate();
				break;
			case 8197:
				activity.autoUpdate();
				break;
			case 8198:
				//更新发布时间显示状态
				if(activity.updateTimeText != null)
				{
					if(activity.weatherInfo != null)
					{
						// The last refresh time is stored per city title; a missing key shows the
						// current time.
						final long time = activity.preferences.getLong("LASTREFRESHTIME_TQYB" + activity.weatherInfo.getTitle(), System.currentTimeMillis());
						// 1025 shows the time in white, 1026 in red, and 1027 shows a yellow label
						// with the progress animation.
						switch(msg.arg1)
						{
						case 1025:
							activity.updateTimeText.setTextColor(-1);
							activity.updateTimeText.setText(AppUtils.formatMillis(time, "HH:mm") + "发布");
							break;
						case 1026:
							activity.updateTimeText.setTextColor(Color.rgb(254, 115, 120));
							activity.updateTimeText.setText(AppUtils.formatMillis(time, "HH:mm") + "发布");
							break;
						case 1027:
							activity.updateProgressView.setVisibility(View.VISIBLE);
							if(activity.updateAnimation.isRunning())
							{
								// Stopping first makes a running animation restart from its
								// beginning.
								activity.updateAnimation.stop();
							}
							activity.updateAnimation.start();
							activity.updateTimeText.setTextColor(-256);
							activity.updateTimeText.setText("更新");
							break;
						}
					}
					// This break means syncPoint below runs only when updateTimeText is null.
					break;
				}
				Mtq_Application.syncPoint();
				break;
			case 12288:
				//显示数量角标
				final int[] location = new int[2];
				// The anchor's window coordinates are handed to the badge animation as its
				// position.
				activity.badgeAnchor.getLocationInWindow(location);
				activity.badgeText = new TextView(activity.o());
				activity.badgeText.setText("" + activity.badgeCount);
				activity.badgeText.setGravity(17);
				activity.badgeText.setTextColor(Color.parseColor("#ffffff"));
				activity.badgeText.setTextSize(11.5F);
				activity.badgeText.setBackgroundResource(R.drawable.image_red);
				activity.showBadgeAnimation(activity.badgeText, activity.badgeCount, location);
				break;
			}
		}
	}
