/*
 * Unbound service that, on each start command, builds an ongoing notification with a custom layout
 * and a tap action that relaunches the app. It hands the notification to NotificationHandler,
 * which posts it under id 0.
 */
package com.welnorex.weather;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.welnorex.weather.mtq.R;

import java.util.HashMap;
import java.util.Map;

public class NotificationService extends Service {

	private NotificationHolder notificationHolder;

	private Map notifications = new HashMap();
	int notificationId = 0;

	/**
	 * Created during field initialization, so the handler uses the looper of the thread that
	 * constructs the service.
	 */
	private Handler handler = new NotificationHandler(this);
	
	// 系统通知类
	NotificationManager notificationManager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The handler posts through this field; onCreate runs before onStartCommand, so the field
		// is set in time.
		notificationManager=(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		Mtq_Application.syncPoint();
		
		Intent intentA = getPackageManager().getLaunchIntentForPackage(getPackageName());
		// SINGLE_TOP stops a tap from stacking a second copy of the launch activity when it is
		// already on top.
		intentA.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent icon = PendingIntent.getActivity(getApplicationContext(),
				0, intentA, 0);

		Notification notification = new Notification(R.drawable.ic_mtq,
				"DnwoLoadManager", 100);

		// The ongoing flag keeps the user from dismissing the notification.
		notification.flags = notification.flags | Notification.FLAG_ONGOING_EVENT;
		notification.contentView = new RemoteViews(getPackageName(),
				R.layout.notification_layout);
		notification.bigContentView = notification.contentView;
		notification.contentIntent = icon;
		
		Mtq_Application.syncPoint();
		

		Message message = new Message();
		message.what = 1;
		message.arg1 = 0;
		notificationHolder = new NotificationHolder(this);
		notificationHolder.notification = notification;
		notificationHolder.uri=null;
		message.obj = notificationHolder;
		handler.sendMessage(message);

		// If the process is killed, the system restarts the service and redelivers the last
		// intent, so the notification is built again.
		return START_REDELIVER_INTENT;
	}
}
