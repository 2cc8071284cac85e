/*
 * On each broadcast, schedules four repeating alarms. Two start GISService, hourly with flag 0 and
 * daily with flag 1. Two start MtqWidgetService1, with istime true or false. Each PendingIntent
 * has its own request code (0, 100, 200, 300), because extras alone do not make PendingIntents
 * distinct, and FLAG_UPDATE_CURRENT would otherwise overwrite one's extras with another's.
 * Receiving the broadcast again replaces each alarm rather than adding a second one, since
 * setRepeating cancels any alarm already set for an equal PendingIntent.
 */
package com.welnorex.tools;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.MtqWidgetService1;

import java.util.Calendar;

public class GISReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent arg1) {
		Mtq_Application.syncPoint();

		// 每小时启动一次GISService
		Intent dayintent = new Intent(context, GISService.class);
		dayintent.putExtra("flag", 0);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		PendingIntent daySender = PendingIntent.getService(context, 0,
				dayintent, PendingIntent.FLAG_UPDATE_CURRENT);

		long firstime = SystemClock.elapsedRealtime();
		// This is time since boot, not wall-clock time, so changing the device clock does not
		// shift this hourly schedule.
		firstime += 60 * 60 * 1000; // 一小时后首次触发(ELAPSED_REALTIME_WAKEUP)

		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				firstime, 60 * 60 * 1000, daySender);

		// 每天7:20开启一次
		AlarmManager dayalarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent dayintent0 = new Intent(context, GISService.class);
		dayintent0.putExtra("flag", 1);
		PendingIntent daySender0 = PendingIntent.getService(context, 100,
				dayintent0, PendingIntent.FLAG_UPDATE_CURRENT);
		Calendar calendar0 = Calendar.getInstance();
		calendar0.set(Calendar.HOUR_OF_DAY, 7);
		calendar0.set(Calendar.MINUTE, 20);
		calendar0.set(Calendar.SECOND, 0);
		calendar0.set(Calendar.MILLISECOND, 0);
		// If 07:20 today has already passed, the first run moves to tomorrow; at 09:00, for
		// example, it first fires at 07:20 the next day. The lenient default Calendar carries a
		// day past the year's end into the next year.
		if (calendar0.getTimeInMillis() < System.currentTimeMillis())
			calendar0.set(Calendar.DAY_OF_YEAR,
					calendar0.get(Calendar.DAY_OF_YEAR) + 1);
		String dingwei = "定位：" + firstime + "," + calendar0.getTimeInMillis();
		Mtq_Application.syncPoint();
		dayalarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				calendar0.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
				daySender0);

		// 10秒刷新
		AlarmManager widgetalarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent widgetintent0 = new Intent(context, MtqWidgetService1.class);
		widgetintent0.putExtra("istime", true);
		PendingIntent widgetSender0 = PendingIntent.getService(context, 200,
				widgetintent0, PendingIntent.FLAG_UPDATE_CURRENT);
		Calendar widgetcalendar0 = Calendar.getInstance();
		// Aligns the first run to the next whole minute, so 10:03:27.5 becomes 10:04:00.000. The
		// period 25 * 400L is 10,000 ms.
		widgetcalendar0.add(Calendar.MINUTE, 1);
		widgetcalendar0.set(Calendar.SECOND, 0);
		widgetcalendar0.set(Calendar.MILLISECOND, 0);
		widgetalarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				widgetcalendar0.getTimeInMillis(), 25 * 400L, widgetSender0);

		// 15分钟刷新一次
		AlarmManager alarm1Manager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent1 = new Intent(context, MtqWidgetService1.class);
		intent1.putExtra("istime", false);
		PendingIntent Sender1 = PendingIntent.getService(context, 300, intent1,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// The first run is due at once, then every 900,000 ms.
		alarm1Manager.setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis(), 15 * 60 * 1000, Sender1);

	}
}
