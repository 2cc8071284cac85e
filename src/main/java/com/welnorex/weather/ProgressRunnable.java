/*
 * Starts one download for its task key, first pre-incrementing the service's shared counter, so a
 * counter of 0 gives id 1.
 */
package com.welnorex.weather;

final class ProgressRunnable implements Runnable {

	final String taskKey;
	final DownloadService service;

	ProgressRunnable(DownloadService downloadService, String key) {
		service = downloadService;
		taskKey = key;
	}

	@Override
	public final void run() {
		service.startDownload(taskKey, ++service.notificationCounter);
	}
}
