/*
 * Message payload from NotificationService to its handler: the notification to post, a Uri and the
 * owning service.
 */
package com.welnorex.weather;

import android.app.Notification;
import android.net.Uri;

public final class NotificationHolder {

	Uri uri;
	Notification notification;
	final NotificationService service;

	public NotificationHolder(NotificationService service) {
		super();
		this.service = service;
	}
}
