/*
 * Thread that runs the given runnable and keeps a reference to its DownloadService.
 */
package com.welnorex.weather;

final class WorkerThread extends Thread {
	final DownloadService service;

	WorkerThread(DownloadService downloadService, Runnable runnable) {
		super(runnable);
		service = downloadService;

	}

}
