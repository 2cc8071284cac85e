/*
 * Handler for NotificationService. For code 1, it posts the holder's notification under the
 * service's single notificationId, so each post replaces the previous one; other codes are
 * ignored.
 */
package com.welnorex.weather;

import android.app.Notification;
import android.os.Handler;
import android.os.Message;

final class NotificationHandler extends Handler {
	final NotificationService service;

	NotificationHandler(NotificationService notificationService) {
		super();
		service = notificationService;
	}

	@Override
	public final void handleMessage(Message msg) {
		NotificationHolder holder = (NotificationHolder) msg.obj;
		Notification notification;
		switch (msg.what) {
		case 1: // '\001'
			Mtq_Application.syncPoint();
			
			notification = holder.notification;
			notification.contentView = notification.contentView;
			service.notificationManager.notify(service.notificationId,
					notification);
			
			Mtq_Application.syncPoint();
			break;

		default:
			break;
		}

		super.handleMessage(msg);
		return;

	}

}
