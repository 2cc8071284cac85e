/*
 * Carrier for one download update, passed as a handler message's obj; only the owning service is
 * set on construction.
 */
package com.welnorex.weather;

import android.app.Notification;
import android.net.Uri;

public final class DownloadMessage {

	String taskKey;
	int progress;
	int notificationId;
	Uri uri;
	Notification notification;
	final DownloadService service;

	public DownloadMessage(DownloadService downloadService) {
		super();
		service = downloadService;
	}
}
